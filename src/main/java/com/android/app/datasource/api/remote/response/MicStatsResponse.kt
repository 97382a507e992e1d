/*
 * Holds a reply with a code and a bpm value, both nullable and null by default.
 */
package com.android.app.datasource.api.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MicStatsResponse(
    @Json(name = "code") var code: Int? = null,
    @Json(name = "bpm") var bpm: Double? = null
)
