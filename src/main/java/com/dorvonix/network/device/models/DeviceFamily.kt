/*
 * Lists device families with the integer code each one carries, and code 8 has no entry.
 */
package com.dorvonix.network.device.models

public enum class DeviceFamily(val value: Int) {
    UNKNOWN(0),
    DORVONIX(1),
    PRO(2),
    PROWIFI(3),
    PRO2(4),
    MUSIC(5),
    MUSIC_PLAYER_PRO(6),
    PROSPI(7),
    SQUARES(9),
    PLUS(10)
}
