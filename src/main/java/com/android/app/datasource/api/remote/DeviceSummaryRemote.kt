/*
 * Groups a device's LED mode, timer, music, filter list and color objects, plus a code, under
 * their JSON keys; every property is nullable with a null default, so missing sections stay null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceSummaryRemote(
    @Json(name = "led_mode")
    var ledMode: DeviceLedModeRemote? = null,
    @Json(name = "timer")
    var timer: DeviceTimerRemote? = null,
    @Json(name = "music")
    var music: DeviceMusicRemote? = null,
    @Json(name = "filters")
    var filters: List<DeviceFilterRemote>? = null,
    @Json(name = "color")
    var color: DeviceColorRemote? = null,
    @Json(name = "code")
    var code: Int? = null
)
