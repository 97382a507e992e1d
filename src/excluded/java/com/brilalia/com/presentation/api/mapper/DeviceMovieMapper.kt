/*
 * Converts movie data between remote and entity form. The list overload maps each movie with the
 * single-movie overload and turns a missing list into an empty one.
 */
package com.brilalia.com.presentation.api.mapper

import com.brilalia.com.domain.entity.DeviceMovieEntity
import com.brilalia.com.domain.entity.DeviceMovieListEntity
import com.brilalia.com.presentation.api.response.DeviceMovieListRemote
import com.brilalia.com.presentation.api.response.DeviceMovieRemote

import javax.inject.Inject

class DeviceMovieMapper @Inject constructor() {

    /**
     * availableFrames and maxCapacity are Doubles and default to 0.0.
     */
    fun fromRemote(remote: DeviceMovieListRemote) = DeviceMovieListEntity(
        availableFrames = remote.availableFrames ?: 0.0,
        code = remote.code ?: 0,
        maxCapacity = remote.maxCapacity ?: 0.0,
        movies = remote.movies?.map { fromRemote(it) }.orEmpty()
    )

    /**
     * Missing numbers become 0 and missing strings empty, so toRemote on a mapped entity sends 0
     * and "" where the device had sent nothing.
     */
    fun fromRemote(remote: DeviceMovieRemote) = DeviceMovieEntity(
        code = remote.code ?: 0,
        descriptorType = remote.descriptorType.orEmpty(),
        fps = remote.fps ?: 0,
        framesNumber = remote.framesNumber ?: 0,
        id = remote.id ?: 0,
        ledsPerFrame = remote.ledsPerFrame ?: 0,
        name = remote.name.orEmpty(),
        uniqueId = remote.uniqueId.orEmpty()
    )

    fun toRemote(entity: DeviceMovieEntity) = DeviceMovieRemote(
        code = entity.code,
        descriptorType = entity.descriptorType,
        fps = entity.fps,
        framesNumber = entity.framesNumber,
        id = entity.id,
        ledsPerFrame = entity.ledsPerFrame,
        name = entity.name,
        uniqueId = entity.uniqueId
    )
}
