/*
 * Fills the selected-device toolbar with the device's objectName and a status icon that the entity
 * derives from the summary's status; a null device leaves the views unchanged.
 */
package com.android.app.ui.ext

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.databinding.ViewToolbarSelectedDeviceBinding

fun ViewToolbarSelectedDeviceBinding.updateDevice(
    deviceSummary: DeviceSummaryEntity,
    tDevice: DorvonixDeviceEntity?
) {
    tDevice?.let {
        val deviceName = it.objectName
        device.deviceName.text = deviceName
        device.ivdeviceStatus.setImageResource(it.getDrawableResStatus(deviceSummary.status))
    }
}
