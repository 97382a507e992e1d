/*
 * Converts device movie data between remote transfer objects and app entities in both directions.
 * Reading from remote replaces each missing value with a default.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import com.dorvonix.entities.remote.device.DeviceMovieListRemote
import com.dorvonix.entities.remote.device.DeviceMovieRemote
import javax.inject.Inject

class LocalDeviceMovieMapper @Inject constructor() {
    /**
     * A missing frame count or capacity becomes 0.0, and a missing movie list becomes an empty
     * list. Each movie is converted by the single-movie overload below.
     */
    fun fromRemote(remote: DeviceMovieListRemote): DeviceMovieListEntity {
        return DeviceMovieListEntity(
            remote.availableFrames ?: 0.0,
            remote.maxCapacity ?: 0.0,
            remote.movies?.map {
                fromRemote(it)
            } ?: emptyList()
        )
    }

    /**
     * Builds a movie reference that carries only the unique id; every other field is null.
     */
    fun toRemote(movieUniqueId: String): DeviceMovieRemote {
        return DeviceMovieRemote(
            descriptorType = null,
            fps = null,
            framesNumber = null,
            id = null,
            ledsPerFrame = null,
            name = null,
            uniqueId = movieUniqueId
        )
    }

    fun toRemote(entity: DeviceMovieEntity): DeviceMovieRemote {
        return DeviceMovieRemote(
            descriptorType = entity.descriptorType,
            fps = entity.fps,
            framesNumber = entity.framesNumber,
            id = entity.id,
            ledsPerFrame = entity.ledsPerFrame,
            name = entity.name,
            uniqueId = entity.uniqueId
        )
    }

    /**
     * Missing strings become "" and missing numbers become 0. For example, a remote movie with no
     * id maps to an entity with id 0 and an empty name.
     */
    fun fromRemote(remote: DeviceMovieRemote): DeviceMovieEntity {
        return DeviceMovieEntity(
            remote.descriptorType ?: "",
            remote.fps ?: 0,
            remote.framesNumber ?: 0,
            remote.id ?: 0,
            remote.ledsPerFrame ?: 0,
            remote.name ?: "",
            remote.uniqueId ?: ""
        )
    }
}
