/*
 * Stores the chosen device on the view model, then starts rendering.
 */
package com.android.app.ui.view.createeffect.wizard

import com.android.app.entity.DorvonixDeviceEntity

internal suspend fun initDevice(device: DorvonixDeviceEntity, vm: EffectWizardViewModel) {
    vm.selectedDevice = device
    vm.startRendering()
}
