/*
 * Maps the JSON keys code, persistent and strings to nullable properties that default to null when
 * absent.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LedConfigRemote(
    @Json(name = "code")
    var code: Int? = null,
    @Json(name = "persistent")
    var persistent: Int? = null,
    @Json(name = "strings")
    var strings: List<LedStringRemote>? = null,
)
