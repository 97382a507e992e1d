/*
 * Holds optional lang and text strings, each null when its key is absent.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageOutOfService(
    @Json(name = "lang") val lang: String? = null,
    @Json(name = "text") val text: String? = null,
)
