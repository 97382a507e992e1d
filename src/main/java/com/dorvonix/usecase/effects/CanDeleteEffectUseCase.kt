/*
 * Builds a map from each distinct movie id to whether the current user may delete that effect from
 * the device. It reads the user's content-creator flag and asks SupportsDeleteAnyEffectUseCase
 * whether the device can delete any effect. If so, every id gets the permission flag; if not, only
 * the first and last ids can be true.
 */
package com.dorvonix.usecase.effects

import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.usecase.installations.GetUserPermissionUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanDeleteEffectUseCase @Inject constructor(
    private val getUserPermissionUseCase: GetUserPermissionUseCase,
    private val supportsDeleteAnyEffectUseCase: SupportsDeleteAnyEffectUseCase
) {

    suspend fun execute(
        device: DorvonixDeviceEntity,
        movies: List<DeviceMovieEntity>
    ): Map<String, Boolean> = withContext(Dispatchers.IO) {
        val user = getUserPermissionUseCase.execute()
        // A null user counts as having no delete permission, so every id then maps to false.
        val hasDeletePermission = user?.contentCreator ?: false

        val supportsDeleteAnyEffect = supportsDeleteAnyEffectUseCase.execute(device)

        if (supportsDeleteAnyEffect) {
            allAllowed(movies, hasDeletePermission)
        } else {
            onlyFirstAndLastAllowed(movies, hasDeletePermission)
        }
    }

    private fun allAllowed(
        movies: List<DeviceMovieEntity>,
        hasDeletePermission: Boolean
    ): Map<String, Boolean> {
        return movies
            .map(DeviceMovieEntity::uniqueId)
            .distinct()
            .associateWith { hasDeletePermission }
    }

    private fun onlyFirstAndLastAllowed(
        movies: List<DeviceMovieEntity>,
        hasDeletePermission: Boolean
    ): Map<String, Boolean> {
        val firstId = movies.firstOrNull()?.uniqueId
        // With a single movie, first and last are the same id, so that one id gets the flag.
        val lastId = movies.lastOrNull()?.uniqueId
        // Only the first and last movies' ids can map to true; on an empty list both are null and
        // match nothing.
        val editableIds = mutableListOf(firstId, lastId)

        return movies
            .map(DeviceMovieEntity::uniqueId)
            .distinct()
            .associateWith { hasDeletePermission && editableIds.contains(it) }
    }
}
