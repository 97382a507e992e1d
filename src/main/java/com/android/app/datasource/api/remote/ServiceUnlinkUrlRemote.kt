/*
 * Holds per-platform unlink URLs for android, ios and web, each optional and null by default.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceUnlinkUrlRemote(
    @Json(name = "android") val android: String? = null,
    @Json(name = "ios") val ios: String? = null,
    @Json(name = "web") val web: String? = null,
)
