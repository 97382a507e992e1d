/*
 * Holds one JSON record whose keys are mapped to properties by Gson through the SerializedName
 * annotations. It nests a list of Device entries, a Layout and a list of UserShare entries. Every
 * property is a nullable var, so a missing key leaves the default and callers must null-check each
 * read. Because every constructor parameter has a default, Kotlin also emits a no-argument
 * constructor, so Gson can build the object and keep those defaults.
 */
package com.dorvonix.architecture.network.bean.twobject

import com.dorvonix.model.network.response.Layout
import com.dorvonix.network.device.models.Device

import com.google.gson.annotations.SerializedName

/**
 * meta is the only property with a non-null default: "{}" stays when the key is absent. disabled
 * and serial are typed Any?, so Gson fills them with whatever shape the JSON holds, such as a
 * Double for a number or a String for text.
 */
data class TwObject(
    @SerializedName("disabled")
    var disabled: Any? = null,
    @SerializedName("family")
    var family: Int? = null,
    @SerializedName("firmware")
    var firmware: String? = null,
    @SerializedName("ip")
    var ip: String? = null,
    @SerializedName("mac")
    var mac: String? = null,
    @SerializedName("networkMode")
    var networkMode: Int? = null,
    @SerializedName("productCode")
    var productCode: String? = null,
    @SerializedName("serial")
    var serial: Any? = null,
    @SerializedName("uniqueId")
    var uniqueId: String? = null,
    @SerializedName("capacity")
    var capacity: Int? = null,
    @SerializedName("created")
    var created: String? = null,
    @SerializedName("devices")
    var devices: List<Device>? = null,
    @SerializedName("fps")
    var fps: Double? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("layout")
    var layout: Layout? = null,
    @SerializedName("ledCount")
    var ledCount: Int? = null,
    @SerializedName("ledProfile")
    var ledProfile: String? = null,
    @SerializedName("meta")
    var meta: String? = "{}",
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("opMode")
    var opMode: Int? = null,
    @SerializedName("ownerId")
    var ownerId: Int? = null,
    @SerializedName("updated")
    var updated: String? = null,
    @SerializedName("users")
    var users: List<UserShare>? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("prodTs")
    var prodTs: Long? = null
)
