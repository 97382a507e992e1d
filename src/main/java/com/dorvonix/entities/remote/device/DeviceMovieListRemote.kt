/*
 * Holds a device's serialized movie list, with the snake_case keys "available_frames" and
 * "max_capacity" mapped to nullable doubles, as a DeviceCodeRemote subtype.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceMovieListRemote(
    @SerialName("available_frames")
    val availableFrames: Double?,
    @SerialName("max_capacity")
    val maxCapacity: Double?,
    val movies: List<DeviceMovieRemote>?
) : DeviceCodeRemote()
