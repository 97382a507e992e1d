/*
 * Compiles gallery effects for one device and layout and feeds each result into the gallery view
 * model. Effects in a group compile in parallel, and the next group starts only after every job in
 * the current group finishes. For example, ten effects run as groups of 4, 4 and 2. Each effect
 * gets its compiled result and uuid stored, has its cache written and is shown in the gallery.
 * After all groups finish, one snapshot paired with the device is posted.
 */
package com.android.app.ui.view.gallery

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import timber.log.Timber

suspend fun CoroutineScope.compileAll(
    effects: List<GalleryEffectEntity>,
    viewModel: GalleryViewModel,
    deviceEntity: DorvonixDeviceEntity,
    layout: DeviceLayoutEntity
) {
    // Effects are compiled concurrently in batches of four
    effects
        .chunked(4)
        .forEach { batch ->
            batch.map { effect ->
                async {
                    Timber.tag("GalleryVM").d("TEST_PERF >> effect:${effect.effectName} START compiling")
                    // The compiled result is stored even when an error comes back, so a failed
                    // effect still passes through cache update and display.
                    val (compiledEffect, compilationError) = viewModel.compileEffectsRepository.compileEffect(
                        deviceEntity, layout, effect
                    )
                    effect.cachedEffectEntity = compiledEffect
                    // A returned error is only logged here and does not stop the other effects.
                    if (compilationError != null) {
                        Timber.tag("GalleryVM").e(compilationError, "TEST_PERF >> effect:${effect.effectName} NOT COMPILED")
                    } else {
                        Timber.tag("GalleryVM").d("TEST_PERF >> effect:${effect.effectName} COMPILED -> updating cache")
                    }
                    effect.compiledUuid = compiledEffect.compiledUuid
                    viewModel.effectsRepository.updateEffectCache(deviceEntity, effect, false)
                    Timber.tag("GalleryVM").d("TEST_PERF >> effect:${effect.effectName} COMPILED -> cache updated")
                    viewModel.showEffectsGallery(deviceEntity, layout, effect)
                }
            }.awaitAll()
        }
    // postValue lets this run off the main thread.
    viewModel.effectsGalleryList.postValue(
        viewModel.snapshotTempEffects() to deviceEntity
    )
}
