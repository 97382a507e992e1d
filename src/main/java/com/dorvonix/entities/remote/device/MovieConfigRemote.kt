/*
 * Serializable movie settings that map snake_case JSON keys onto nullable properties, with a
 * nested SyncRemote.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field accepts JSON null, and the var properties can be changed in place after decoding.
 */
@Serializable
data class MovieConfigRemote(
    @SerialName("frame_delay") var frameDelay: Int?,
    @SerialName("frames_number") var framesNumber: Int?,
    @SerialName("leds_number") var ledsNumber: Int?,
    @SerialName("loop_type") var loopType: Int?,
    var sync: SyncRemote?
)
