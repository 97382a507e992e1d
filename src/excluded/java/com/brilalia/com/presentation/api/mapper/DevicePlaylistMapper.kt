/*
 * Converts between a network playlist and a list of domain effect entities in both directions; the
 * class holds no state, so the two methods do not depend on each other or on call order.
 */
package com.brilalia.com.presentation.api.mapper

import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.presentation.api.response.DevicePlaylistEffectRemote
import com.brilalia.com.presentation.api.response.DevicePlaylistRemote
import javax.inject.Inject

class DevicePlaylistMapper @Inject constructor() {

    /**
     * A null entries list yields an empty list, and missing fields get defaults, e.g. a null
     * duration becomes 30, a null handle 0, a null name an empty string.
     */
    fun fromRemote(remote: DevicePlaylistRemote) =
        remote.entries?.map {
            DeviceEffectEntity(
                duration = it.duration ?: 30,
                handle = it.handle ?: 0,
                id = it.id ?: 0,
                name = it.name ?: "",
                uniqueId = it.uniqueId ?: ""
            )
        } ?: listOf()

    fun toRemote(entity: List<DeviceEffectEntity>) =
        DevicePlaylistRemote(
            null,
            entries = entity.map {
                DevicePlaylistEffectRemote(
                    duration = it.duration,
                    handle = it.handle,
                    id = it.id,
                    name = it.name,
                    uniqueId = it.uniqueId
                )
            }
        )

}
