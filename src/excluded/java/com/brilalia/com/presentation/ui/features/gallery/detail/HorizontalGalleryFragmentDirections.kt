/*
 * Supplies navigation directions for the horizontal gallery by forwarding each call to the
 * matching global action in NavigationGalleryTabDirections and returning that NavDirections
 * unchanged.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail

import androidx.navigation.NavDirections
import com.dorvonix.NavigationGalleryTabDirections

/**
 * The private constructor leaves the stateless companion functions as the only entry point, so
 * callers never create an instance.
 */
class HorizontalGalleryFragmentDirections private constructor() {

    companion object {
        fun actionGlobalAddPlaylistEffectFragment(): NavDirections {
            return NavigationGalleryTabDirections.actionGlobalAddPlaylistEffectFragment()
        }

        fun actionGlobalEffectsGalleryFragment(): NavDirections {
            return NavigationGalleryTabDirections.actionGlobalEffectsGalleryFragment()
        }

        fun actionGlobalHorizontalGalleryFragment(): NavDirections {
            return NavigationGalleryTabDirections.actionGlobalHorizontalGalleryFragment()
        }

        fun actionGlobalOnlineStoreFragment(): NavDirections {
            return NavigationGalleryTabDirections.actionGlobalOnlineStoreFragment()
        }

        fun actionGlobalPlaylistFragment(): NavDirections {
            return NavigationGalleryTabDirections.actionGlobalPlaylistFragment()
        }
    }
}
