/*
 * Holds a device playlist response: an integer code and a list of effect entries, either possibly
 * absent.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicePlaylistRemote(
    @Json(name = "code") var code: Int?,
    @Json(name = "entries") var entries: List<DevicePlaylistEffectRemote>?
)
