/*
 * Models the device information payload for kotlinx.serialization, so one JSON object decodes into
 * a single immutable value; each property reads the snake_case key named in its @SerialName, or
 * its own name where none is given.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that omits any key still decodes,
 * and callers must null-check each field. Similar pairs such as led_number and number_of_led, or
 * fw_family and firmware_family, are separate properties, each filled only from its own key.
 */
@Serializable
data class DeviceGestaltRemote(
    @SerialName("base_leds_number") val baseLedsNumber: Int? = null,
    val copyright: String? = null,
    @SerialName("device_name") val deviceName: String? = null,
    @SerialName("flash_size") val flashSize: Int? = null,
    @SerialName("frame_rate") val frameRate: Double? = null,
    @SerialName("hardware_version") val hardwareVersion: String? = null,
    @SerialName("hw_id") val hwId: String? = null,
    @SerialName("led_profile") val ledProfile: String? = null,
    @SerialName("led_type") val ledType: Int? = null,
    @SerialName("led_version") val ledVersion: String? = null,
    val mac: String? = null,
    @SerialName("max_supported_led") val maxSupportedLed: Int? = null,
    @SerialName("movie_capacity") val movieCapacity: Int? = null,
    @SerialName("number_of_led") val numberOfLed: Int? = null,
    @SerialName("product_code") val productCode: String? = null,
    @SerialName("product_name") val productName: String? = null,
    @SerialName("product_version") val productVersion: String? = null,
    val uptime: String? = null,
    @SerialName("default_layout_type") val defaultLayoutType: String? = null,
    @SerialName("layout_type") val layoutType: String? = null,
    @SerialName("default_name") val defaultName: String? = null,
    @SerialName("commercial_name") val commercialName: String? = null,
    @SerialName("firmware_family") val firmwareFamily: String? = null,
    val icon: String? = null,
    @SerialName("led_number") val ledNumber: Int? = null,
    @SerialName("network_mode") val networkMode: Int? = null,
    @SerialName("fw_family") val fwFamily: String? = null,
    val uuid: String? = null,
    @SerialName("production_date") val productionDate: Long? = null,
    val group: DeviceGroupRemote? = null,
) : DeviceCodeRemote()
