/*
 * Collects the navigation-state flow and hands each route to one NavigationRouteHandler created
 * per observe call.
 */
package com.android.app.ui.view.gallery.playlist

import kotlinx.coroutines.flow.collectLatest

class NavigationStateObserver(private val fragment: PlaylistFragment) {
    suspend fun observe() {
        val handler = NavigationRouteHandler(fragment)
        fragment.viewModel.navigationState
            .collectLatest { handler.invoke(it) }
    }
}
