/*
 * Request body holding an optional persistent flag and a list of LED string segments, mapped to
 * snake_case JSON keys.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LedConfigRequest(
    @Json(name = "persistent") var persistent: Int? = null,
    @Json(name = "strings") var strings: List<LedString>? = null,
)
