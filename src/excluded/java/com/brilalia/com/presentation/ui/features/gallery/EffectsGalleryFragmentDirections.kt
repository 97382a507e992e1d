/*
 * Exposes global navigation actions for the effects gallery screen, each delegating to the
 * same-named factory on NavigationGalleryTabDirections and returning its NavDirections unchanged.
 */
package com.brilalia.com.presentation.ui.features.gallery

import androidx.navigation.NavDirections
import com.dorvonix.NavigationGalleryTabDirections

/**
 * The private constructor means no instance can be created, so callers reach these actions only
 * through the companion object.
 */
class EffectsGalleryFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalPlaylistFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalPlaylistFragment()

    public fun actionGlobalOnlineStoreFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalOnlineStoreFragment()

    public fun actionGlobalEffectsGalleryFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalEffectsGalleryFragment()

    public fun actionGlobalAddPlaylistEffectFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalAddPlaylistEffectFragment()

    public fun actionGlobalHorizontalGalleryFragment(): NavDirections =
        NavigationGalleryTabDirections.actionGlobalHorizontalGalleryFragment()
  }
}
