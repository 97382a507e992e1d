package com.dorvonix.database.mapper

import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.dorvonix.database.model.meta.EffectLayoutLocal
import javax.inject.Inject

class SceneLayoutMapper @Inject constructor(
    private val layoutMapper: LayoutMapper,
) {

    fun toRemote(remote: EffectLayoutEntity): EffectLayoutLocal {
        return EffectLayoutLocal(
            aspectRatio = remote.aspectRatio,
            coordinates = layoutMapper.toModel(remote.coordinates),
            gridLayout = remote.gridLayout,
            useARGB = remote.useARGB,
            synthesized = remote.synthesized,
        )
    }

    /**
     * gridSize is not kept in the model, so toRemote drops it and this rebuilds it: 24 by 1
     * for linear devices, else 24 by 24. Callers that omit the flag also get 24 by 24.
     */
    fun toEntity(model: EffectLayoutLocal, isDeviceLinear: Boolean = false): EffectLayoutEntity {
        return EffectLayoutEntity(
            aspectRatio = model.aspectRatio,
            coordinates = layoutMapper.fromModel(model.coordinates),
            gridLayout = model.gridLayout,
            useARGB = model.useARGB,
            synthesized = model.synthesized,
            gridSize = if (isDeviceLinear) {
                Pair(24, 1)
            } else {
                Pair(24, 24)
            },
        )
    }
}
