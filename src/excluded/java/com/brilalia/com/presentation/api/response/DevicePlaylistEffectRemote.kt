/*
 * Holds one playlist effect entry from JSON; all five properties are nullable, so any missing key
 * leaves its property null.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicePlaylistEffectRemote(
    @Json(name = "duration")
    var duration: Int?,
    @Json(name = "handle")
    var handle: Int?,
    @Json(name = "id")
    var id: Int?,
    @Json(name = "name")
    var name: String?,
    @Json(name = "unique_id")
    var uniqueId: String?
)
