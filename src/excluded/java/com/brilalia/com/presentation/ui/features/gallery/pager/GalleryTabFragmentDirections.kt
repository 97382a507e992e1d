/*
 * Exposes the gallery tab's five global navigation actions under this screen's name. Each
 * companion function returns the NavDirections built by NavigationGalleryTabDirections without
 * change. The private constructor means the companion functions are the only way to use the class.
 */
package com.brilalia.com.presentation.ui.features.gallery.pager

import androidx.navigation.NavDirections

import com.dorvonix.NavigationGalleryTabDirections

/**
 * Nothing here holds state, so calling the same function twice gives equal directions built from
 * the same source.
 */
class GalleryTabFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalAddPlaylistEffectFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalAddPlaylistEffectFragment()

    public fun actionGlobalEffectsGalleryFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalEffectsGalleryFragment()

    public fun actionGlobalHorizontalGalleryFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalHorizontalGalleryFragment()

    public fun actionGlobalOnlineStoreFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalOnlineStoreFragment()

    public fun actionGlobalPlaylistFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalPlaylistFragment()
  }
}
