/*
 * Gives the online-store fragment its navigation actions. Most of them only hand off to the
 * gallery tab's shared global actions. The one local action builds a direction from a resource id
 * with no arguments.
 */
package com.brilalia.com.presentation.ui.features.gallery.onlinstore

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationGalleryTabDirections
import com.dorvonix.R

/**
 * The constructor is private, so these actions are reached only through the companion object.
 */
class OnlineStoreFragmentDirections private constructor() {
    companion object {
        fun actionGlobalAddPlaylistEffectFragment(): NavDirections = NavigationGalleryTabDirections.actionGlobalAddPlaylistEffectFragment()

        fun actionGlobalEffectsGalleryFragment(): NavDirections = NavigationGalleryTabDirections.actionGlobalEffectsGalleryFragment()

        fun actionGlobalHorizontalGalleryFragment(): NavDirections =
            NavigationGalleryTabDirections.actionGlobalHorizontalGalleryFragment()

        fun actionGlobalOnlineStoreFragment(): NavDirections = NavigationGalleryTabDirections.actionGlobalOnlineStoreFragment()

        fun actionGlobalPlaylistFragment(): NavDirections = NavigationGalleryTabDirections.actionGlobalPlaylistFragment()

        /**
         * ActionOnlyNavDirections passes no arguments, so the target destination receives an empty
         * bundle.
         */
        fun actionOnlineStoreFragmentToHorizontalGalleryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onlineStoreFragment_to_horizontalGalleryFragment)
    }
}
