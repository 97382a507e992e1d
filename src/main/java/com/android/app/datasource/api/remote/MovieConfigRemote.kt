/*
 * Holds movie playback settings from JSON, including a nested sync object; no property has a
 * default, so each argument must be passed, possibly as null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MovieConfigRemote(
    @Json(name = "frame_delay") var frameDelay: Int?,
    @Json(name = "frames_number") var framesNumber: Int?,
    @Json(name = "leds_number") var ledsNumber: Int?,
    @Json(name = "loop_type") var loopType: Int?,
    @Json(name = "sync") var sync: SyncRemote?
)
