/*
 * Converts device playlists between the remote record and DevicePlaylistEntity, turning each
 * remote entry into a DeviceEffectEntity and back while keeping the list order.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceEffectEntity
import com.dorvonix.entities.playlist.DevicePlaylistEntity
import com.dorvonix.entities.remote.device.DevicePlaylistEffectRemote
import com.dorvonix.entities.remote.device.DevicePlaylistRemote
import javax.inject.Inject

class DevicePlaylistMapper @Inject constructor() {
    /**
     * uniqueId is copied as it stands, null included. A missing entries list gives an empty movie
     * list. Within each entry, a missing duration becomes 30, a missing handle or id becomes 0,
     * and a missing name or uniqueId becomes empty.
     */
    fun fromRemote(remote: DevicePlaylistRemote): DevicePlaylistEntity {
        return DevicePlaylistEntity(
            uniqueId = remote.uniqueId,
            movies = remote.entries?.map {
                DeviceEffectEntity(
                    duration = it.duration ?: 30,
                    handle = it.handle ?: 0,
                    id = it.id ?: 0,
                    name = it.name.orEmpty(),
                    uniqueId = it.uniqueId.orEmpty()
                )
            } ?: emptyList()
        )
    }

    /**
     * Entries is always a non-null list, and it is empty when the playlist has no movies. Each
     * field of an effect is copied unchanged, and the playlist name is written as well.
     */
    fun toRemote(entity: DevicePlaylistEntity): DevicePlaylistRemote {
        return DevicePlaylistRemote(
            uniqueId = entity.uniqueId,
            entries = entity.movies.map {
                DevicePlaylistEffectRemote(
                    duration = it.duration,
                    handle = it.handle,
                    id = it.id,
                    name = it.name,
                    uniqueId = it.uniqueId
                )
            },
            name = entity.name
        )
    }
}
