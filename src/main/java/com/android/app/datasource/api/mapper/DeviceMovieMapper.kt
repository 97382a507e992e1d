/*
 * Maps movie records between the device API form and entities. Reading turns every null into zero,
 * 0.0 or an empty string, and a missing movie list becomes empty. Writing has two forms: a full
 * copy of an entity, and one that identifies a movie by its unique id alone.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceMovieListRemote
import com.android.app.datasource.api.remote.DeviceMovieRemote
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import javax.inject.Inject

class DeviceMovieMapper @Inject constructor() {

  fun fromRemote(remote: DeviceMovieListRemote) =
    DeviceMovieListEntity(
      availableFrames = remote.availableFrames ?: 0.0,
      maxCapacity = remote.maxCapacity ?: 0.0,
      movies = remote.movies?.map(::fromRemote) ?: emptyList()
    )

  /**
   * Every field except uniqueId is null, so this remote names a movie without describing it.
   */
  fun toRemote(movieUniqueId: String) =
    DeviceMovieRemote(
      descriptorType = null,
      fps = null,
      framesNumber = null,
      id = null,
      ledsPerFrame = null,
      name = null,
      uniqueId = movieUniqueId
    )

  fun toRemote(entity: DeviceMovieEntity) =
    DeviceMovieRemote(
      descriptorType = entity.descriptorType,
      fps = entity.fps,
      framesNumber = entity.framesNumber,
      id = entity.id,
      ledsPerFrame = entity.ledsPerFrame,
      name = entity.name,
      uniqueId = entity.uniqueId,
    )

  fun fromRemote(remote: DeviceMovieRemote) =
    DeviceMovieEntity(
      descriptorType = remote.descriptorType ?: "",
      fps = remote.fps ?: 0,
      framesNumber = remote.framesNumber ?: 0,
      id = remote.id ?: 0,
      ledsPerFrame = remote.ledsPerFrame ?: 0,
      name = remote.name ?: "",
      uniqueId = remote.uniqueId ?: "",
    )
}
