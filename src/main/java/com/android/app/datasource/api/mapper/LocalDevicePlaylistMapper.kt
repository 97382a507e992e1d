/*
 * Converts device playlists between the remote DevicePlaylistRemote shape, its JSON text read
 * through Moshi, and lists of DeviceEffectEntity.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.DeviceEffectEntity
import com.squareup.moshi.Moshi
import com.android.app.datasource.api.remote.DevicePlaylistEffectRemote
import com.android.app.datasource.api.remote.DevicePlaylistRemote
import javax.inject.Inject

class LocalDevicePlaylistMapper @Inject constructor(private val moshi: Moshi) {

    fun fromRemote(remote: DevicePlaylistRemote) : List<DeviceEffectEntity> {
        // Null entries are dropped and a null entries list yields an empty list; missing fields
        // default to duration 30, handle 0, id 0 and empty name and uniqueId.
        return remote.entries?.filterNotNull()?.map {
            DeviceEffectEntity(
                duration = it.duration ?: 30,
                handle = it.handle?:0,
                id = it.id ?: 0,
                name = it.name?: "",
                uniqueId = it.uniqueId?:""
            )
        }?: emptyList()
    }

    fun fromJson(json: String) : DevicePlaylistRemote? {
        // Moshi returns null for a JSON null and throws on malformed input.
        return moshi.adapter(DevicePlaylistRemote::class.java).fromJson(json)
    }

    fun toRemote(entity: List<DeviceEffectEntity>) : DevicePlaylistRemote{
        // The first argument is passed as null; only the effect list is filled.
        return  DevicePlaylistRemote(null, entity.map { efEntity ->
            DevicePlaylistEffectRemote(
                id = efEntity.id,
                handle = efEntity.handle,
                duration = efEntity.duration,
                uniqueId = efEntity.uniqueId,
                name = efEntity.name
            )
        })
    }
}
