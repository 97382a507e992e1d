/*
 * Wraps an optional GroupModeRemote under the JSON key group, defaulting to null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupRemote(
    @param:Json(name = "group")
    val group: GroupModeRemote? = null,
)
