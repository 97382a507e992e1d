/*
 * Asks the view model's use case for a device's maximum LED count and stores it on the device.
 */
package com.android.app.ui.view.mapping

import com.android.app.entity.DorvonixDeviceEntity
import timber.log.Timber

internal suspend fun fetchMaxSupportedLedForDevice(
    device: DorvonixDeviceEntity,
    model: MappingViewModel,
) {
    val deviceIP = device.hostAddress()
    // Without a host address, no request is made and the value stays as it was.
    if (deviceIP.isNullOrBlank()) return
    model.fetchMaxSupportedLedUseCase.execute(deviceIP, device.deviceFamily()).also {
        // A null, zero or negative reply leaves maxSupportedLed unchanged.
        if (it != null && it > 0) {
            device.maxSupportedLed = it
            Timber.tag("MappingVM").v("maxSupportedLed after update for $device: ${device.maxSupportedLed}")
        }
    }
}
