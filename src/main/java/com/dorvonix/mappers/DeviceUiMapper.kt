/*
 * Builds the model for one row of the device list from a device entity and its optional summary,
 * and exposes a localised auto-configuration message. Resources come through the injected
 * ResourceProvider, and the application context is used only to resolve the device icon.
 */
package com.dorvonix.mappers

import android.content.Context

import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.ext.getDrawableResStatus
import com.android.app.utils.TUtilsKt
import com.dorvonix.R
import com.dorvonix.common.ResourceProvider
import com.dorvonix.models.DeviceItemModel

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class DeviceUiMapper @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Resolved through the provider on every access; nothing is cached.
     */
    val autoConfigInProgressMessage: String
        get() = resourceProvider.getString(R.string.autoconfig_in_progress)

    fun getDevice(device: DorvonixDeviceEntity, summary: DeviceSummaryEntity?): DeviceItemModel {
        // A missing summary is shown as OFFLINE, so a device without summary data still gets a
        // status icon.
        val deviceStatus = summary?.status ?: DeviceStatus.OFFLINE
        // isSubtitleVisible does not depend on deviceStatus. It is true only for real devices that are not
        // Dorvonix Music. The status only selects the status icon.
        return DeviceItemModel(
            macAddress = device.macAddress,
            deviceIcon = TUtilsKt.getIconDevice(appContext, device),
            connectionStatusDrawable = device.getDrawableResStatus(deviceStatus),
            title = device.deviceName,
            subtitle = "LEDS: ${device.numberOfLeds}",
            isSubtitleVisible = device.isReal && !device.isDorvonixMusic
        )
    }

}
