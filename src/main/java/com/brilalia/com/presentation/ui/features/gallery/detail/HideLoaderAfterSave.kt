/*
 * Ends a save by setting the shared genericLoader state to HideLoader.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail

import com.android.app.ui.model.HideLoader
import com.android.app.ui.view.gallery.detail.HorizontalGalleryViewModel

internal fun HorizontalGalleryViewModel.hideLoaderAfterSave() {
    genericLoader.value = HideLoader
}
