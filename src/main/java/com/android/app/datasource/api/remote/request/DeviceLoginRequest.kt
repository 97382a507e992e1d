/*
 * Moshi-mapped device login request body holding a single nullable, mutable challenge string.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceLoginRequest(
    @Json(name = "challenge")
    var challenge: String?,
)
