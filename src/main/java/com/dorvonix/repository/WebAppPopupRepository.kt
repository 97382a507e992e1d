package com.dorvonix.repository

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WebAppPopupRepository @Inject constructor() {

    companion object {
        private const val WEB_APP_LED_THRESHOLD = 12000
    }

    // In memory map of shown popup devices
    private val shownPopupMap = mutableMapOf<String, Boolean>()

    fun setPopupShownForObject(dorvonixDevice: DorvonixDeviceEntity) {
        shownPopupMap[dorvonixDevice.uuid] = true
    }

    fun shouldShowForObject(dorvonixDevice: DorvonixDeviceEntity): Boolean {
        // Only Pro or Plus devices count as gen 3.
        val isGen3 = dorvonixDevice.isPro || dorvonixDevice.isPlus

        // If the device is not gen 3, we should not show the popup
        if (!isGen3) return false

        // Only show this popup for Led amount >= [WEB_APP_LED_THRESHOLD]
        if (dorvonixDevice.numberOfLeds < WEB_APP_LED_THRESHOLD) return false

        // This popup is only for firmware version [>= 3.0.0]
        if (dorvonixDevice.minFirmwareVersion < Semver("3.0.0")) return false

        // A uuid missing from the map counts as not shown.
        return !(shownPopupMap[dorvonixDevice.uuid] ?: false)
    }
}
