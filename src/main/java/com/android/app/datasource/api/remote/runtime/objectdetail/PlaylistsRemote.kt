/*
 * Holds a playlist payload: an untyped "playing" value and an untyped "items" list, both
 * defaulting to null.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PlaylistsRemote(
    @Json(name = "playing")
    public val playing: Any? = null,
    @Json(name = "items")
    public val items: List<Any>? = null,
)
