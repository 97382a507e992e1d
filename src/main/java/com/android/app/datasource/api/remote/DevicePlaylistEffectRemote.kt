/*
 * Holds one effect entry of a device playlist as read from remote JSON, with every property
 * nullable.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key unique_id maps to uniqueId.
 */
@JsonClass(generateAdapter = true)
data class DevicePlaylistEffectRemote(
    @Json(name = "duration") var duration: Int?,
    @Json(name = "handle") var handle: Int?,
    @Json(name = "id") var id: Int?,
    @Json(name = "name") var name: String?,
    @Json(name = "unique_id") var uniqueId: String?
)
