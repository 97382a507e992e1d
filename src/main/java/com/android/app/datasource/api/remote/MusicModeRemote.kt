/*
 * Carries a nullable integer "code" and string "mode", both defaulting to null, mapped to JSON by
 * Moshi.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MusicModeRemote(
    @Json(name = "code")
    var code: Int? = null,
    @Json(name = "mode")
    val mode: String? = null
)
