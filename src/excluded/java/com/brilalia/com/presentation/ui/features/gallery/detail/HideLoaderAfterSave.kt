package com.brilalia.com.presentation.ui.features.gallery.detail

import com.brilalia.com.presentation.arch.HideLoader

/**
 * Hides the shared generic loader by setting its value to HideLoader.
 */
internal fun HorizontalGalleryViewModel.hideLoaderAfterSave() {
    genericLoader.value = HideLoader
}
