/*
 * Serializable holder pairing string id and name with an integer index.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistRemoteEffect(
    val id: String,
    val name: String,
    val index: Int
)
