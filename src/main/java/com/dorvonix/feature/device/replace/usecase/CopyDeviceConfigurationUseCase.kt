/*
 * Declares a suspending contract that copies configuration from one device entity to another
 * within a group.
 */
package com.dorvonix.feature.device.replace.usecase

import com.android.app.entity.DorvonixDeviceEntity

interface CopyDeviceConfigurationUseCase {

    suspend fun copyConfiguration(
        group: DorvonixDeviceEntity,
        from: DorvonixDeviceEntity,
        to: DorvonixDeviceEntity,
    )
}
