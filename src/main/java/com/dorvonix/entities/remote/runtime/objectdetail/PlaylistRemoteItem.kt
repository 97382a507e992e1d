/*
 * Serializable id and name holder; absent entries decode to empty list.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistRemoteItem(
    val id: String,
    val name: String,
    val entries: List<PlaylistRemoteItemEffect> = emptyList()
)
