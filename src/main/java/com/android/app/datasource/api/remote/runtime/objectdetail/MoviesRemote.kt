/*
 * Groups the available movies, the one playing and a partial list of untyped entries; every field
 * is nullable and defaults to null.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoviesRemote(
    @Json(name = "available")
    val available: List<MovieRemote>? = null,
    @Json(name = "playing")
    val playing: MovieRemote? = null,
    @Json(name = "partial")
    val partial: List<Any?>? = null
)
