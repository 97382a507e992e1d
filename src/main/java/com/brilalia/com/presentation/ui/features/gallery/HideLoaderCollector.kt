/*
 * Collects Unit values and, for each one, posts HideLoader to the view model's
 * compileEffectsLoading so its loader is hidden.
 */
package com.brilalia.com.presentation.ui.features.gallery

import com.android.app.ui.model.HideLoader
import com.android.app.ui.view.gallery.GalleryViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class HideLoaderCollector(
    private val viewModel: GalleryViewModel
): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.compileEffectsLoading.postValue(HideLoader)
    }
}
