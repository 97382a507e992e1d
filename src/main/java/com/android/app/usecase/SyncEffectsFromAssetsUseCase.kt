/*
 * Runs two effect syncs from bundled asset paths in parallel on the IO dispatcher, media effects
 * with two folders from the device repository and native effects with one. execute suspends until
 * both finish.
 */
package com.android.app.usecase

import com.android.app.entity.effect.EffectType
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SyncEffectsFromAssetsUseCase @Inject constructor(
    private val effectsRepository: EffectsRepository,
    private val deviceRepository: DeviceRepository
) {

    companion object {
        const val TAG = "SyncEffectsFromAssetsUseCase"
        /**
         * Relative asset paths, passed as the first argument to syncEffectsFromAssets.
         */
        const val PATH_REL_NATIVE = "native_effects/preload"
        const val PATH_REL_MEDIA_EFFECTS = "media_effects"
    }

    suspend fun execute() = withContext(Dispatchers.IO) {
        // The folder calls sit inside the async block, so they also run concurrently with the
        // native task's folder call.
        val taskLocalMedia = async {
            effectsRepository.syncEffectsFromAssets(
                PATH_REL_MEDIA_EFFECTS,
                EffectType.MEDIA,
                deviceRepository.createFolderLocalMediaEffects(false),
                deviceRepository.createFolderLocalMediaEffects(true)
            )
        }
        val taskNative = async {
            effectsRepository.syncEffectsFromAssets(
                PATH_REL_NATIVE,
                EffectType.NATIVE,
                deviceRepository.createFolderNativeEffects()
            )
        }
        // awaitAll returns both results in argument order, media first and native second. If
        // either task fails, the other is cancelled and the exception propagates out of execute.
        awaitAll(
            taskLocalMedia,
            taskNative
        )
    }

}
