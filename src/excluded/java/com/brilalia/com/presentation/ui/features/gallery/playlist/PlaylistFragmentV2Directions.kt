/*
 * Mirrors the gallery tab's global actions for the playlist screen. Each function passes straight
 * through to NavigationGalleryTabDirections, so both screens reach the same destinations.
 */
package com.brilalia.com.presentation.ui.features.gallery.playlist

import androidx.navigation.NavDirections

import com.dorvonix.NavigationGalleryTabDirections

/**
 * With a private constructor, the companion functions are the only usable part of this class.
 */
class PlaylistFragmentV2Directions private constructor() {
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
