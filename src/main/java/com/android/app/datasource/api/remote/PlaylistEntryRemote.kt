/*
 * Holds one playlist entry as it appears in JSON. Every property is nullable, but only handle and
 * id have defaults.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistEntryRemote(
    @Json(name = "duration")
    var duration: Int?,
    @Json(name = "handle")
    var handle: Int? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: String?,
    @Json(name = "unique_id")
    var uniqueId: String?,
)
