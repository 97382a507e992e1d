/*
 * Holds one device layout exchanged with a remote JSON API: two aspect values, a coordinate list,
 * text fields and a flag, all nullable except uuid, which defaults to an empty string.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DeviceLayoutRemote(

    @Json(name = "aspectXY")
    var aspectXY: Float? = null,

    @Json(name = "aspectXZ")
    var aspectXZ: Float? = null,

    @Json(name = "coordinates")
    var coordinates: List<CoordinateRemote>? = null,

    @Json(name = "created")
    var created: String? = null,

    @Json(name = "geometry")
    var geometry: String? = null,

    @Json(name = "id")
    var id: String? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "objectId")
    var objectId: String? = null,

    @Json(name = "source")
    var source: String? = null,

    @Json(name = "synthesized")
    var synthesized: Boolean? = null,

    @Json(name = "updated")
    var updated: String? = null,

    @Json(name = "uuid")
    var uuid: String = ""
):Serializable
