/*
 * Feeds the right-tab button status flow into a RightTabButtonStatusCollector that restyles the
 * fragment's control button.
 */
package com.android.app.ui.view.gallery.playlist

class RightTabButtonStatusObserver(private val fragment: PlaylistFragment) {
    suspend fun observe() {
        fragment.viewModel.rightTabButtonStatus.collect(RightTabButtonStatusCollector(fragment))
    }
}
