/*
 * Wraps a playlist response: a nullable code plus a nullable list of effect entries, each a
 * DevicePlaylistEffectRemote.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicePlaylistRemote(
    @Json(name = "code")
    var code: Int?,
    @Json(name = "entries")
    var entries: List<DevicePlaylistEffectRemote>?
)
