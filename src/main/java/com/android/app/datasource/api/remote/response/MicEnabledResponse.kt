/*
 * Holds a reply carrying a code and a microphone-enabled flag, both nullable and defaulting to
 * null.
 */
package com.android.app.datasource.api.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MicEnabledResponse(
    @Json(name = "code") var code: Int? = null,
    @Json(name = "mic_enabled") var micEnabled: Int? = null
)
