/*
 * Applies one edit to a device's gallery media effect on the IO dispatcher. Depending on the edit
 * type, it saves either a new effect mode or a local-media transform through the compile
 * repository. It then hands the returned effect to the effects repository's all-devices update.
 * Validation runs before any save, so invalid parameters throw without touching either repository.
 */
package com.android.app.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.effect.MediaEffectEditType
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.EffectsRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditMediaEffectUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository,
    private val compileEffectsRepository: CompileEffectsRepository,
) {
    /**
     * Only the field matching editType is read: effectMode for Mode and transform for GifImporter,
     * so the other may stay null.
     */
    data class Params(
        val editType: MediaEffectEditType,
        val device: DorvonixDeviceEntity,
        val currentEffect: GalleryEffectEntity,
        val effectMode: EffectModeType? = null,
        val transform: EffectTransformEntity? = null,
    )

    data class Result(
        val updatedEffect: GalleryEffectEntity
    )

    /**
     * Runs on Dispatchers.IO, so callers may invoke it from the main thread, and exceptions from
     * require, check or either repository reach the caller.
     */
    suspend fun execute(params: Params): Result =
        withContext(Dispatchers.IO) {
            val updatedEffect = when(params.editType) {
                MediaEffectEditType.Mode -> {
                    // Throws IllegalArgumentException when the mode is missing, and lets the
                    // compiler treat effectMode as non-null in the save call below.
                    require(params.effectMode != null) {
                        "'effectMode' cannot be null when editType is ${params.editType}"
                    }

                    // Throws IllegalStateException for effects that are neither local media nor
                    // downloaded, before anything is saved.
                    check(params.currentEffect.isLocalMediaEffect || params.currentEffect.isDownloadEffect) {
                        "LocalMedia and Downloaded Media are the only supported effects for Mode"
                    }

                    compileEffectsRepository.saveMediaEffectMode(
                        device = params.device,
                        effect = params.currentEffect,
                        newMode = params.effectMode
                    )
                }
                MediaEffectEditType.GifImporter -> {
                    require(params.transform != null) {
                        "'transform' cannot be null when editType is ${params.editType}"
                    }

                    // Downloaded effects, accepted by the Mode branch, are rejected here.
                    check(params.currentEffect.isLocalMediaEffect) {
                        "LocalMedia are the only supported effects for Edit"
                    }

                    compileEffectsRepository.saveLocalMediaEffectTransform(
                        device = params.device,
                        effect = params.currentEffect,
                        transform = params.transform
                    )
                }
            }

            /**
             * Reached only after a save returns, and passes that saved effect rather than the
             * original currentEffect.
             */
            effectsRepository.updateEffectForAllDevices(
                device = params.device,
                effect = updatedEffect
            )

            Result(updatedEffect)
        }
}
