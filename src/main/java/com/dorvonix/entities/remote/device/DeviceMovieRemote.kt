/*
 * Holds one movie entry received from a device, mapping snake_case serialized keys to properties,
 * as a subtype of DeviceCodeRemote.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so an explicit null for any key decodes without error.
 */
@Serializable
data class DeviceMovieRemote(
    @SerialName("descriptor_type") val descriptorType: String?,
    @SerialName("fps") val fps: Int?,
    @SerialName("frames_number") val framesNumber: Int?,
    @SerialName("id") val id: Int?,
    @SerialName("leds_per_frame") val ledsPerFrame: Int?,
    @SerialName("name") val name: String?,
    @SerialName("unique_id") val uniqueId: String?
) : DeviceCodeRemote()
