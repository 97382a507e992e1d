/*
 * Switches a device to the effect LED mode by sending an empty effect-mode entity through the view
 * model's use case, returning its result.
 */
package com.android.app.ui.view.group.create

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity

suspend fun setLedModeEffect(
    model: CreateGroupDevicesViewModel,
    device: DorvonixDeviceEntity
): Boolean {
    val ledModeEntity = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.EFFECT)
    return model.setLedModeUseCase.execute(device, ledModeEntity)
}
