/*
 * Models a layout record received from the remote API as a Moshi data class that also implements
 * java.io.Serializable. Every property is a nullable var that defaults to null, so an object that
 * lacks any of these keys still parses.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CloudLayoutRemote(
    @Json(name = "id") var id: String? = null,
    @Json(name = "objectId") var objectId: String? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "geometry") var geometry: String? = null,
    @Json(name = "aspectXY") var aspectXY: Float? = null,
    @Json(name = "aspectXZ") var aspectXZ: Float? = null,
    @Json(name = "coords") var coords: String? = null,
    @Json(name = "source") var source: String? = null,
    @Json(name = "synthesized") var synthesized: Boolean? = null,
    @Json(name = "imageUrl") var imageUrl: String? = null,
    @Json(name = "uuid") var uuid: String? = null,
    @Json(name = "created") var created: String? = null,
    @Json(name = "updated") var updated: String? = null,
) : Serializable
