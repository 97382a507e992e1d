/*
 * Data class for a JSON object with mode, uid and compat_mode; every property is nullable and
 * defaults to null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupModeRemote(
    @param:Json(name = "mode")
    val mode: String? = null,
    @param:Json(name = "uid")
    val uid: String? = null,
    @param:Json(name = "compat_mode")
    val compatMode: Int? = null,
)
