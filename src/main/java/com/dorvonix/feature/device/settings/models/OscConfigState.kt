/*
 * Holds one switch, enabled, which starts off until the screen sets it.
 */
package com.dorvonix.feature.device.settings.models

data class OscConfigState(
    val enabled: Boolean = false,
)
