/*
 * Maps one movie entry of a JSON response to Kotlin. Each property is bound to its snake_case key
 * through @Json, and every property is nullable and mutable, so an absent key leaves null.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceMovieRemote(
    @Json(name = "code")
    var code: Int?,
    @Json(name = "descriptor_type")
    var descriptorType: String?,
    @Json(name = "fps")
    var fps: Int?,
    @Json(name = "frames_number")
    var framesNumber: Int?,
    @Json(name = "id")
    var id: Int?,
    @Json(name = "leds_per_frame")
    var ledsPerFrame: Int?,
    @Json(name = "name")
    var name: String?,
    @Json(name = "unique_id")
    var uniqueId: String?
)
