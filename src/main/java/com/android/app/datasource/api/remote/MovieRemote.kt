/*
 * Carries the seven fields of a movie record keyed by snake_case JSON names. Every property is
 * nullable and mutable, with no defaults, so a missing key yields null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MovieRemote(
    @Json(name = "descriptor_type") var descriptorType: String?,
    @Json(name = "fps") var fps: Int?,
    @Json(name = "frames_number") var framesNumber: Int?,
    @Json(name = "id") var id: Int?,
    @Json(name = "leds_per_frame") var ledsPerFrame: Int?,
    @Json(name = "name") var name: String?,
    @Json(name = "unique_id") var uniqueId: String?,
)
