/*
 * Holds a device's self-description as decoded by Moshi from a JSON object whose snake_case keys
 * are bound to the properties below through their @Json names. The data class has no behaviour of
 * its own: a generated adapter fills it in, and callers read its mutable, mostly nullable fields.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills each nullable field with null when its key is absent, and the five
 * defaulted fields with their defaults. productionDate is a non-null Long, so a missing key gives
 * 0, while an explicit JSON null there makes decoding fail. The key "product_code" feeds
 * deviceProductCode.
 */
@JsonClass(generateAdapter = true)
data class GestaltRemote(
    @Json(name = "base_leds_number")
    var baseLedsNumber: Int?,
    @Json(name = "code")
    var code: Int?,
    @Json(name = "copyright")
    var copyright: String?,
    @Json(name = "device_name")
    var deviceName: String?,
    @Json(name = "flash_size")
    var flashSize: Int?,
    @Json(name = "frame_rate")
    var frameRate: Double?,
    @Json(name = "hardware_version")
    var hardwareVersion: String?,
    @Json(name = "hw_id")
    var hwId: String?,
    @Json(name = "led_profile")
    var ledProfile: String?,
    @Json(name = "led_type")
    var ledType: Int?,
    @Json(name = "led_version")
    var ledVersion: String?,
    @Json(name = "mac")
    var mac: String?,
    @Json(name = "max_supported_led")
    var maxSupportedLed: Int?,
    @Json(name = "movie_capacity")
    var movieCapacity: Int?,
    @Json(name = "number_of_led")
    var numberOfLed: Int?,
    @Json(name = "product_code")
    var deviceProductCode: String?,
    @Json(name = "product_name")
    var productName: String?,
    @Json(name = "product_version")
    var productVersion: String?,
    @Json(name = "uptime")
    var uptime: String?,
    @Json(name = "default_layout_type")
    var defaultLayoutType: String?,
    @Json(name = "layout_type")
    var layoutType: String?,
    @Json(name = "default_name")
    var defaultName: String?,
    @Json(name = "commercial_name")
    var commercialName: String?,
    @Json(name = "firmware_family")
    var firmwareFamily: String?,
    @Json(name = "icon")
    var icon: String?,
    @Json(name = "led_number")
    var ledNumber: Int?,
    @Json(name = "network_mode")
    var networkMode: NetworkModeRemote? = null,
    @Json(name = "fw_family")
    var fwFamily: String? = null,
    @Json(name = "uuid")
    var uuid: String? = null,
    @Json(name = "production_date")
    var productionDate: Long = 0,
    @Json(name = "group")
    var group: GestaltGroupRemote? = null
)
