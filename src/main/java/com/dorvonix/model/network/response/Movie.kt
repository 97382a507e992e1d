/*
 * Holds one movie record decoded by Gson, with each property bound to a snake_case JSON key
 * through @SerializedName.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has no default, so any key missing from the JSON leaves its
 * property null.
 */
data class Movie(
    @SerializedName("descriptor_type")
    var descriptorType: String?,
    @SerializedName("fps")
    var fps: Int?,
    @SerializedName("frames_number")
    var framesNumber: Int?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("leds_per_frame")
    var ledsPerFrame: Int?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("unique_id")
    var uniqueId: String?
)
