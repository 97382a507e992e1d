package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.NetworkMode

/**
 * Gson fills this from the device's JSON by the SerializedName keys; a key not in the JSON leaves
 * its field at the value the no-argument constructor gives it. Gson skips features because it is
 * transient, so features never comes from or goes into JSON and must be set in code. It is still
 * a constructor property, so equals, hashCode and copy include it.
 */
data class GestaltResponse(
    @SerializedName("base_leds_number")
    var baseLedsNumber: Int?,
    @SerializedName("code")
    var code: Int?,
    @SerializedName("copyright")
    var copyright: String?,
    @SerializedName("device_name")
    var deviceName: String?,
    @SerializedName("flash_size")
    var flashSize: Int?,
    @SerializedName("frame_rate")
    var frameRate: Double?,
    @SerializedName("hardware_version")
    var hardwareVersion: String?,
    @SerializedName("hw_id")
    var hwId: String?,
    @SerializedName("led_profile")
    var ledProfile: String?,
    @SerializedName("led_type")
    var ledType: Int?,
    @SerializedName("led_version")
    var ledVersion: String?,
    @SerializedName("mac")
    var mac: String?,
    @SerializedName("max_supported_led")
    var maxSupportedLed: Int?,
    @SerializedName("movie_capacity")
    var movieCapacity: Int?,
    @SerializedName("number_of_led")
    var numberOfLed: Int?,
    @SerializedName("product_code")
    var productCode: String = "TW2016",
    @SerializedName("product_name")
    var productName: String?,
    @SerializedName("product_version")
    var productVersion: String?,
    @SerializedName("uptime")
    var uptime: String?,
    @SerializedName("default_layout_type")
    var defaultLayoutType: String?,
    @SerializedName("layout_type")
    var layoutType: String?,
    @SerializedName("default_name")
    var defaultName: String?,
    @SerializedName("commercial_name")
    var commercialName: String?,
    @SerializedName("firmware_family")
    var firmwareFamily: String?,
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("led_number")
    var ledNumber: Int?,
    @SerializedName("network_mode")
    var networkMode: NetworkMode? = null,
    @SerializedName("fw_family")
    var fwFamily: String? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("production_date")
    var productionDate: Long = 0L,

    @Transient
    var features: List<String>?
) {
    constructor() : this(
        baseLedsNumber = null,
        code = null,
        copyright = null,
        deviceName = null,
        flashSize = null,
        frameRate = null,
        hardwareVersion = null,
        hwId = null,
        ledProfile = null,
        ledType = null,
        ledVersion = null,
        mac = null,
        maxSupportedLed = null,
        movieCapacity = null,
        numberOfLed = null,
        productName = null,
        productVersion = null,
        uptime = null,
        defaultLayoutType = null,
        layoutType = null,
        defaultName = null,
        commercialName = null,
        firmwareFamily = null,
        icon = null,
        ledNumber = null,
        features = null
    )
}
