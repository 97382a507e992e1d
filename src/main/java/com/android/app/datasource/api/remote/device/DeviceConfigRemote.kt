/*
 * Holds a device's LED setup as read from JSON, with driver settings, a port list and a layout
 * kept as nested values.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceConfigRemote(
    @Json(name = "led_drv")
    val ledDrv: String? = null,
    @Json(name = "led_type")
    val ledType: Int? = null,
    @Json(name = "led_id")
    val ledId: Int? = null,
    @Json(name = "bytes_per_led")
    val bytesPerLed: Int? = null,
    @Json(name = "led_profile")
    val ledProfile: String? = null,
    @Json(name = "max_brightness")
    val maxBrightness: Int? = null,
    @Json(name = "drv_params")
    val drvParams: Map<String, Int>? = null,
    val ports: List<DeviceConfigPortRemote>? = null,
    val layout: DeviceConfigLayoutRemote? = null,
    val code: Int? = null
)
