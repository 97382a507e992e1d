/*
 * Converts an effect's layout between the stored file form and the entity. Missing flags default
 * to false and the aspect ratio defaults to 1. Grid size is never read from storage; it comes from
 * the device type. Coordinates are included on the way in by default, but are dropped on the way
 * out unless the caller asks for them.
 */
package com.android.app.datasource.api.mapper

import com.android.app.UIConstants
import com.android.app.datasource.file.local.customeffect.EffectLayoutLocal
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import javax.inject.Inject

class EffectLayoutMapper @Inject constructor(private val coordinateMapper: CoordinateMapper) {
    fun toEntity(
        remote: EffectLayoutLocal,
        isDeviceLinear: Boolean = false,
        addCoordinates: Boolean = true
    ): EffectLayoutEntity {
        return EffectLayoutEntity(
            aspectRatio = remote.aspectRatio ?: 1.0f,
            coordinates = if (addCoordinates) {
                // Null stored coordinates map to an empty list.
                coordinateMapper.fromRemote(remote.coordinates ?: emptyList())
            } else {
                emptyList()
            },
            gridLayout = remote.gridLayout ?: false,
            useARGB = remote.useARGB ?: false,
            synthesized = remote.synthesized ?: false,
            gridSize = if (isDeviceLinear) {
                Pair(24, 1)
            } else {
                Pair(UIConstants.getPreviewColumnCount(), UIConstants.getPreviewRowCount())
            },
            geometry = remote.geometry,
            source = remote.source
        )
    }

    /**
     * gridSize is not written back, and with the default includeSceneLayout of false, a
     * toEntity/toRemote round trip loses the coordinates.
     */
    fun toRemote(
        entity: EffectLayoutEntity,
        includeSceneLayout: Boolean = false
    ): EffectLayoutLocal {
        return EffectLayoutLocal(
            aspectRatio = entity.aspectRatio,
            coordinates = if (includeSceneLayout) coordinateMapper.toRemote(entity.coordinates) else emptyList(),
            gridLayout = entity.gridLayout,
            useARGB = entity.useARGB,
            synthesized = entity.synthesized,
            geometry = entity.geometry,
            source = entity.source,
        )
    }
}
