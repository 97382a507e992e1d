/*
 * Holds a firmware code and version; both are nullable but have no defaults.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceFirmwareRemote(
    @Json(name = "code") var code: Int?,
    @Json(name = "version") var version: String?
)
