/*
 * Applies a new playlist: visibility uses the current edit-mode value before the adapter receives
 * the data.
 */
package com.android.app.ui.view.gallery.playlist

class PlaylistDataCollector(private val fragment: PlaylistFragment) {
    fun invoke(data: List<PlaylistModel>) {
        fragment.setPlaylistVisibility(data, fragment.viewModel.isEditMode.value)
        fragment.playlistAdapter?.data = data
    }
}
