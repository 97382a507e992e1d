/*
 * Turns a device's LEDs off by sending an empty off-mode entity through the view model's use case
 * and returning the use case's Boolean.
 */
package com.android.app.ui.view.group.create

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity

suspend fun setLedModeOff(
    model: CreateGroupDevicesViewModel,
    device: DorvonixDeviceEntity
): Boolean {
    val ledModeEntity = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
    return model.setLedModeUseCase.execute(device, ledModeEntity)
}
