/*
 * Holds one object's runtime status as read from or written to JSON. Each property is bound to its
 * JSON key and is nullable with a null default, so any key may be missing from a payload.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks for a class named StatusRemoteJsonAdapter in this package
 * instead of reflecting over the properties.
 */
@JsonClass(generateAdapter = true)
data class StatusRemote(
    @Json(name = "memory") val memory: MemoryRemote? = null,
    @Json(name = "docVer") val docVer: Int? = null,
    @Json(name = "color") val color: ColorRemote? = null,
    @Json(name = "devices") val devices: Map<String, DeviceRemote>? = null,
    @Json(name = "docType") val docType: String? = null,
    @Json(name = "playlists") val playlists: PlaylistsRemote? = null,
    @Json(name = "filters") val filters: FiltersRemote? = null,
    @Json(name = "mode") val mode: String? = null,
    @Json(name = "movies") val movies: MoviesRemote? = null,
    @Json(name = "brightness") val brightness: Int? = null,
    @Json(name = "online") val online: Boolean? = null,
    @Json(name = "groupHealth") val groupHealth: Boolean? = null,
    @Json(name = "updated") val updated: Int? = null,
    @Json(name = "objectId") val objectId: Int? = null,
)
