/*
 * Models one JSON response listing a device's movies with available and maximum frame figures; all
 * fields are nullable and only code has a default.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceMovieListRemote(
    @Json(name ="available_frames")
    var availableFrames: Double?,
    @Json(name ="code")
    var code: Int? = null,
    @Json(name ="max_capacity")
    var maxCapacity: Double?,
    @Json(name ="movies")
    var movies: List<DeviceMovieRemote>?
)
