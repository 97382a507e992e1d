/*
 * Declares three configuration types: LegacyWifi, Wifi and Bluetooth.
 */
package com.dorvonix.models.navigation

enum class WifiDirectConfigType {
    LegacyWifi, Wifi, Bluetooth
}
