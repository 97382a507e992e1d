package com.brilalia.com.presentation.ui.features.gallery

import com.brilalia.com.presentation.model.EffectsGalleryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * An empty array completes without emitting. The model values are dropped, and only when emissions
 * happen matters.
 */
class CombinedEffectsFlow(
    private val flows: Array<Flow<EffectsGalleryModel>>
) : Flow<Unit> {

    // Emits Unit each time any of the flows emits, once every flow has emitted at least once.
    override suspend fun collect(collector: FlowCollector<Unit>) =
        combine(*flows) { _ -> Unit }.collect(collector)
}
