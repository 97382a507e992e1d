/*
 * Describes a group by mode and uid strings plus an optional compat mode that defaults to 0.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GestaltGroupRemote(
    @Json(name = "mode")
    val mode: String = "",
    @Json(name = "uid")
    val uid: String = "",
    @Json(name = "compat_mode")
    val compatMode: Int? = 0
)
