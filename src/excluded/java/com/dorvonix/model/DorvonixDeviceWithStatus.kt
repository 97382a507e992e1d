/*
 * Bundles a device with its optional LED mode and color summary; isOn is false when the mode is
 * missing or OFF.
 */
package com.dorvonix.model

import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.response.ColorSummary
import com.dorvonix.model.network.response.GetLedModeResponse

data class DorvonixDeviceWithStatus(
        val device: DorvonixDevice,
        val ledMode: GetLedModeResponse?,
        val colorSummary: ColorSummary? = null
) {
    val isOn = ledMode?.mode?.let { it != LedMode.OFF } ?: false
}
