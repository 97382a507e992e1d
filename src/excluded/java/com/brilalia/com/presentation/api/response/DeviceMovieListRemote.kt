/*
 * Holds the device movie list response: frame counts as nullable Doubles and movies as a nullable
 * list, mapped by @Json.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceMovieListRemote(
    @Json(name = "available_frames")
    var availableFrames: Double?,
    @Json(name = "code")
    var code: Int?,
    @Json(name = "max_capacity")
    var maxCapacity: Double?,
    @Json(name = "movies")
    var movies: List<DeviceMovieRemote>?,
)
