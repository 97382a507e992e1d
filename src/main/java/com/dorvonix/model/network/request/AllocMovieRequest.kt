/*
 * Gson request to allocate a movie, giving its id, name, descriptor type, LEDs per frame, frame
 * count and fps.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class AllocMovieRequest(
    @SerializedName("unique_id") var unique_id: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("descriptor_type") var descriptor_type: String?,
    @SerializedName("leds_per_frame") var ledCount: Int?,
    @SerializedName("frames_number") var frameCount: Int?,
    @SerializedName("fps") var fps: Int?
)
