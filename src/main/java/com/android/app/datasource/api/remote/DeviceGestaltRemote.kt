/*
 * Describes a device's identity, hardware, LED, firmware and network details as a Moshi model that
 * maps snake_case JSON keys onto Kotlin properties, with a nested group object read by
 * DeviceGroupRemote's own adapter.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at compile time instead of using reflection. Every property
 * is nullable with a null default, so a missing key or an explicit JSON null both leave the
 * property null, and unknown keys are skipped. A value of the wrong JSON type, such as a string
 * under "led_type", throws JsonDataException instead of becoming null.
 */
@JsonClass(generateAdapter = true)
data class DeviceGestaltRemote(
    @Json(name = "base_leds_number") val baseLedsNumber: Int? = null,
    @Json(name = "code") val code: Int? = null,
    @Json(name = "copyright") val copyright: String? = null,
    @Json(name = "device_name") val deviceName: String? = null,
    @Json(name = "flash_size") val flashSize: Int? = null,
    @Json(name = "frame_rate") val frameRate: Double? = null,
    @Json(name = "hardware_version") val hardwareVersion: String? = null,
    @Json(name = "hw_id") val hwId: String? = null,
    @Json(name = "led_profile") val ledProfile: String? = null,
    @Json(name = "led_type") val ledType: Int? = null,
    @Json(name = "led_version") val ledVersion: String? = null,
    @Json(name = "mac") val mac: String? = null,
    @Json(name = "max_supported_led") val maxSupportedLed: Int? = null,
    @Json(name = "movie_capacity") val movieCapacity: Int? = null,
    @Json(name = "number_of_led") val numberOfLed: Int? = null,
    @Json(name = "product_code") val productCode: String? = null,
    @Json(name = "product_name") val productName: String? = null,
    @Json(name = "product_version") val productVersion: String? = null,
    @Json(name = "uptime") val uptime: String? = null,
    @Json(name = "default_layout_type") val defaultLayoutType: String? = null,
    @Json(name = "layout_type") val layoutType: String? = null,
    @Json(name = "default_name") val defaultName: String? = null,
    @Json(name = "commercial_name") val commercialName: String? = null,
    @Json(name = "firmware_family") val firmwareFamily: String? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "led_number") val ledNumber: Int? = null,
    @Json(name = "network_mode") val networkMode: Int? = null,
    @Json(name = "fw_family") val fwFamily: String? = null,
    @Json(name = "uuid") val uuid: String? = null,
    @Json(name = "production_date") val productionDate: Long? = null,
    @Json(name = "group") val group: DeviceGroupRemote? = null,
)
