/*
 * Holds one filter's settings read from JSON; every field is mutable, nullable and defaults to
 * null, so an absent key leaves null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceFilterConfigRemote(
    @Json(name = "value") var value: Int? = null,
    @Json(name = "mode") var mode: String? = null,
    @Json(name = "type") var type: String? = null,
    @Json(name = "code") var code: Int? = null
)
