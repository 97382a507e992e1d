/*
 * Moshi JSON model for a movie configuration response: frame delay, frame count, LED count, loop
 * type, a code and a nested sync block.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Fields are nullable with no defaults, so a key missing from the JSON parses to null and callers
 * must null-check.
 */
@JsonClass(generateAdapter = true)
data class MovieConfigRemote(
        @Json(name = "code")
        var code: Int?,

        @Json(name = "frame_delay")
        var frameDelay: Int?,

        @Json(name = "frames_number")
        var framesNumber: Int?,

        @Json(name = "leds_number")
        var ledsNumber: Int?,

        @Json(name = "loop_type")
        var loopType: Int?,

        @Json(name = "sync")
        var sync: SyncRemote?
)
