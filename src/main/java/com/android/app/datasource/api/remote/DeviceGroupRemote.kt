/*
 * Nullable group settings read from a device's "group" key. Every property defaults to null, so a
 * missing key and an explicit null end up alike.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceGroupRemote(
    @Json(name = "mode")
    val mode: String? = null,
    @Json(name = "uid")
    val uid: String? = null,
    @Json(name = "compat_mode")
    val compatMode: Int? = null,
    @Json(name = "size")
    val size: Int? = null,
    @Json(name = "offset")
    val offset: Int? = null
)
