/*
 * Pairs a filter name with its optional settings; both fields default to null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceFilterRemote(
    @Json(name = "filter") var filter: String? = null,
    @Json(name = "config") var config: DeviceFilterConfigRemote? = null
)
