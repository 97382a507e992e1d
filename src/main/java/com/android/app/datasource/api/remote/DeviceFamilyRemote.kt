/*
 * Lists the device families the remote API can report. Moshi reads and writes each constant
 * through the text in its @Json name, which equals its value; string is a short label, and isPro
 * is true for five of the constants.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json

enum class DeviceFamilyRemote(
    val value: Int,
    val string: String,
    val isPro: Boolean = false
) {
    @Json(name = "0") UNKNOWN(0, ""),
    @Json(name = "1") DORVONIX(1, "DORVONIX"),
    @Json(name = "2") DORVONIX_PRO(2, "PRO", true),
    @Json(name = "3") DORVONIX_PROWIFI(3, "PROWIFI", true),
    @Json(name = "4") DORVONIX_PRO2(4, "PRO2", true),
    @Json(name = "5") DORVONIX_MUSIC(5, "TM"),
    @Json(name = "6") DORVONIX_MUSIC_PLAYER_PRO(6, "MPP", true),
    @Json(name = "7") DORVONIX_PROSPI(7, "PROSPI", true),
    @Json(name = "9") DORVONIX_SQUARES(9, "SQR"),
    @Json(name = "10") DORVONIX_PLUS(10, "PLUS")
}
