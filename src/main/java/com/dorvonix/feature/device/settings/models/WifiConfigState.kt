package com.dorvonix.feature.device.settings.models

/**
 * The light's Wi-Fi address settings as the screen edits them.
 */
data class WifiConfigState(
    val ssid: String = "",
    val isSsidConfigured: Boolean = false,
    val dhcpEnabled: Boolean = true,
    val ipAddress: String = "0.0.0.0",
    val subnetMask: String = "0.0.0.0",
    val gatewayAddress: String = "0.0.0.0",
)
