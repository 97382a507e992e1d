/*
 * Pairs a uniqueId and optional name with a list of DeviceEffectEntity items held as movies.
 */
package com.dorvonix.entities.playlist

import com.android.app.entity.DeviceEffectEntity

data class DevicePlaylistEntity(
    val uniqueId: String,
    val name: String = "",
    val movies: List<DeviceEffectEntity>,
)
