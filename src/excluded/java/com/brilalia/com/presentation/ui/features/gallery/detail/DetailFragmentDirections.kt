/*
 * Exposes the gallery tab's global navigation actions under this fragment's name. Each function
 * returns the NavDirections from NavigationGalleryTabDirections unchanged. The private constructor
 * means the class is used only through its companion functions.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail

import androidx.navigation.NavDirections
import com.dorvonix.NavigationGalleryTabDirections

class DetailFragmentDirections private constructor() {
  companion object {
    fun actionGlobalAddPlaylistEffectFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalAddPlaylistEffectFragment()

    fun actionGlobalEffectsGalleryFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalEffectsGalleryFragment()

    fun actionGlobalHorizontalGalleryFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalHorizontalGalleryFragment()

    fun actionGlobalOnlineStoreFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalOnlineStoreFragment()

    fun actionGlobalPlaylistFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalPlaylistFragment()
  }
}
