/*
 * Holds the four config sections of the screen, and each one defaults to its own default state.
 */
package com.dorvonix.feature.device.settings.models

data class AdvancedSettingsState(
    val wifiConfigState: WifiConfigState = WifiConfigState(),
    val ethernetConfigState: EthernetConfigState = EthernetConfigState(),
    val artNetDmxConfigState: ArtNetDmxConfigState = ArtNetDmxConfigState(),
    val oscConfigState: OscConfigState = OscConfigState()
)
