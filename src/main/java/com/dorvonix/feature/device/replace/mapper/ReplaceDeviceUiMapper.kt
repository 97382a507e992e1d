/*
 * Builds a ReplaceDeviceItem row from a device and its summary. The status comes from the summary,
 * and the MAC, name and icon come from the device. The injected Application is used only for the
 * icon lookup.
 */
package com.dorvonix.feature.device.replace.mapper

import android.app.Application

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.utils.TUtilsKt
import com.dorvonix.feature.device.replace.models.ReplaceDeviceItem

import javax.inject.Inject

class ReplaceDeviceUiMapper @Inject constructor(private val app: Application) {
    fun getDevice(device: DorvonixDeviceEntity, summary: DeviceSummaryEntity): ReplaceDeviceItem {
        // Content joins the LED count with the profile value, so 60 LEDs with value v gives "60
        // LEDs v".
        return ReplaceDeviceItem(
            device.macAddress,
            summary.status,
            TUtilsKt.getIconDevice(app, device),
            device.deviceName,
            "${device.numberOfLeds} LEDs ${device.ledProfile.value}"
        )
    }
}
