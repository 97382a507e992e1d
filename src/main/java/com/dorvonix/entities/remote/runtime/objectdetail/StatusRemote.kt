/*
 * Describes a status record decoded with kotlinx.serialization, nesting memory, color, device,
 * playlist, filter and movie records alongside plain scalar fields.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a key missing from the input decodes to null
 * instead of failing.
 */
@Serializable
data class StatusRemote(
    val memory: MemoryRemote? = null,
    val docVer: Int? = null,
    val color: ColorRemote? = null,
    val devices: Map<String, DeviceRemote>? = null,
    val docType: String? = null,
    val playlists: PlaylistsRemote? = null,
    val filters: FiltersRemote? = null,
    val mode: String? = null,
    val movies: MoviesRemote? = null,
    val brightness: Int? = null,
    val online: Boolean? = null,
    val groupHealth: Boolean? = null,
    val updated: Int? = null,
    val objectId: Int? = null
)
