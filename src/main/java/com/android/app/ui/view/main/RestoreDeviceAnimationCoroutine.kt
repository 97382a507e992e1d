/*
 * Restores a device's animation, always passing true as the second argument.
 */
package com.android.app.ui.view.main

import com.android.app.entity.DorvonixDeviceEntity

suspend fun MainViewModel.restoreAnimation(deviceEntity: DorvonixDeviceEntity) =
    restoreAnimationUseCase.execute(deviceEntity, true)
