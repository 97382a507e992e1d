/*
 * Request body with a required value and a format that defaults to "string".
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceStoreRequest(
    @Json(name = "value")
    val value: String,
    @Json(name = "format")
    val format: String = "string"
)
