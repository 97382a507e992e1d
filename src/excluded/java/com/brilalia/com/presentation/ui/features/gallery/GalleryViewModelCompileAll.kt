/*
 * Compiles one gallery effect for a device and stores the result on the model. It then posts
 * cumulative progress and emits whatever the repository's cache update returns for that model.
 */
package com.brilalia.com.presentation.ui.features.gallery

import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.presentation.arch.UpdateLoader
import com.brilalia.com.presentation.model.EffectsGalleryModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<EffectsGalleryModel>.emitCompiledEffect(
    currentModel: EffectsGalleryModel,
    viewModel: GalleryViewModel,
    device: DorvonixDevice,
    counter: Ref.IntRef,
    list: List<EffectsGalleryModel>
) {
    currentModel.cachedEffectEntity =
        viewModel.compileEffectsRepository.compileEffect(device, currentModel)
    // The IntRef is shared between calls for the same list, so the count keeps growing; with 4
    // effects, the third call posts 3*100/4 = 75, and integer division drops any fraction.
    counter.element++
    // Progress as a percentage of the effects compiled so far
    viewModel.compileEffectsLoading.postValue(UpdateLoader(counter.element * 100 / list.size))
    emit(viewModel.effectsRepository.updateEffectCache(device, currentModel))
}
