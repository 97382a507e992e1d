/*
 * Serializable playlists payload; every field has a default, so absent keys still decode.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistsRemote (
    val max: Int? = null,
    val playing: PlaylistRemote? = null,
    val items: List<PlaylistRemoteItem> = emptyList()
)
