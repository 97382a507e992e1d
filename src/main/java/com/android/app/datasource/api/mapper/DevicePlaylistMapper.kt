/*
 * Maps a device playlist between JSON, its remote form and a list of DeviceEffectEntity. Reading
 * fills in defaults so every entity is complete, and writing wraps the list in a new remote whose
 * first field is left null.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DevicePlaylistEffectRemote
import com.android.app.datasource.api.remote.DevicePlaylistRemote
import com.android.app.entity.DeviceEffectEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class DevicePlaylistMapper @Inject constructor(
    private val moshi: Moshi,
) {

    fun fromJson(json: String) =
        moshi.adapter(DevicePlaylistRemote::class.java).fromJson(json)

    fun fromRemote(remote: DevicePlaylistRemote): List<DeviceEffectEntity> =
        remote.entries?.filterNotNull()?.map {
            DeviceEffectEntity(
                it.duration ?: 30,
                it.handle ?: 0,
                it.id ?: 0,
                it.name ?: "",
                it.uniqueId ?: "",
            )
        } ?: emptyList()

    /**
     * Works like fromJson followed by fromRemote, except that a null parse also gives an empty
     * list.
     */
    fun toEntities(json: String): List<DeviceEffectEntity> =
        moshi.adapter(DevicePlaylistRemote::class.java).fromJson(json)?.let {
            fromRemote(it)
        } ?: emptyList()

    fun toRemote(entity: List<DeviceEffectEntity>): DevicePlaylistRemote =
        entity.map {
            DevicePlaylistEffectRemote(
                it.duration,
                it.handle,
                it.id,
                it.name,
                it.uniqueId,
            )
        }.let {
            DevicePlaylistRemote(
                null,
                it,
            )
        }
}
