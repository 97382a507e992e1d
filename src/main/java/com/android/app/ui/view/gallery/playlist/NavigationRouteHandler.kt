/*
 * Turns navigation routes into fragment navigation: only GoToAddPlaylistEffect navigates, using
 * the generated action to the add-effect screen, and every other route is ignored.
 */
package com.android.app.ui.view.gallery.playlist

import androidx.navigation.fragment.findNavController
import com.dorvonix.models.navigation.NavigationRoute

class NavigationRouteHandler(private val fragment: PlaylistFragment) {
    fun invoke(route: NavigationRoute) {
        when (route) {
            NavigationRoute.GoToAddPlaylistEffect -> {
                val directions = PlaylistFragmentDirections.actionToAddPlaylistEffectFragment()
                fragment.findNavController().navigate(directions)
            }
            else -> Unit
        }
    }
}
