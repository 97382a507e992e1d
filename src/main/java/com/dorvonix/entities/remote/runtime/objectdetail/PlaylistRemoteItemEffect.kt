/*
 * Serializable playlist item effect: an id and name plus an integer duration.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistRemoteItemEffect(
    val id: String,
    val name: String,
    val duration: Int
)
