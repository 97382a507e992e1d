/*
 * Models one movie entry in that list, mapping eight snake_case JSON keys to nullable properties;
 * code alone has a default, so a missing code key takes the mask-based constructor path.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceMovieRemote(
    @Json(name ="code")
    var code: Int? = null,
    @Json(name ="descriptor_type")
    var descriptorType: String?,
    @Json(name ="fps")
    var fps: Int?,
    @Json(name ="frames_number")
    var framesNumber: Int?,
    @Json(name ="id")
    var id: Int?,
    @Json(name ="leds_per_frame")
    var ledsPerFrame: Int?,
    @Json(name ="name")
    var name: String?,
    @Json(name ="unique_id")
    var uniqueId: String?
)
