/*
 * Serializable playlist record; each field defaults to null, so payloads lacking keys still
 * decode.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistRemote(
    val id: String? = null,
    val name: String? = null,
    val item: PlaylistRemoteEffect? = null
)
