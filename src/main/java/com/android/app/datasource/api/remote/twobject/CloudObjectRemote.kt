/*
 * Maps one cloud object record to and from JSON with Moshi, tying each Kotlin property to the
 * exact JSON key named in its @Json annotation. Nested devices, layout and users are read through
 * their own remote types. Every property is a nullable var with a default, so a key absent from
 * the JSON keeps that default: null, or "{}" for meta.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.dorvonix.entities.twobject.CloudLayoutRemote

/**
 * generateAdapter = true has Moshi's code generator build this class's adapter at compile time.
 * The Any? fields disabled and serial accept any JSON value; Moshi reads such values as String,
 * Double, Boolean, List or Map, so a JSON serial of 5 arrives as 5.0.
 */
@JsonClass(generateAdapter = true)
data class CloudObjectRemote(
    @Json(name = "disabled") var disabled: Any? = null,
    @Json(name = "hwVersion") var hwVersion: String? = null,
    @Json(name = "family") var family: Int? = null,
    @Json(name = "firmware") var firmware: String? = null,
    @Json(name = "ip") var ip: String? = null,
    @Json(name = "mac") var mac: String? = null,
    @Json(name = "networkMode") var networkMode: Int? = null,
    @Json(name = "productCode") var productCode: String? = null,
    @Json(name = "serial") var serial: Any? = null,
    @Json(name = "uniqueId") var uniqueId: String? = null,

    @Json(name = "capacity") var capacity: Int? = null,
    @Json(name = "created") var created: String? = null,
    @Json(name = "devices") var devices: List<DevicePartRemote>? = null,
    @Json(name = "fps") var fps: Double? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "layout") var layout: CloudLayoutRemote? = null,
    @Json(name = "ledCount") var ledCount: Int? = null,
    @Json(name = "ledProfile") var ledProfile: String? = null,
    @Json(name = "meta") var meta: String? = "{}",
    @Json(name = "name") var name: String? = null,
    @Json(name = "opMode") var opMode: Int? = null,
    @Json(name = "ownerId") var ownerId: Int? = null,
    @Json(name = "updated") var updated: String? = null,
    @Json(name = "users") var users: List<UserShareRemote>? = null,
    @Json(name = "uuid") var uuid: String? = null,
    @Json(name = "prodTs") var prodTs: Long? = null,

    @Json(name = "identifier") var identifier: String? = null

)
