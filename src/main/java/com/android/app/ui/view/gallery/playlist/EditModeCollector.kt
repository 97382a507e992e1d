/*
 * Applies each edit-mode flag to the fragment: visibility is recomputed from the adapter's current
 * data, then the adapter's edit flag is set, then the change-playlist button is set up.
 */
package com.android.app.ui.view.gallery.playlist

import kotlinx.coroutines.flow.FlowCollector

class EditModeCollector(private val fragment: PlaylistFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // With no adapter, orEmpty supplies an empty list, so visibility is still updated.
        fragment.playlistAdapter?.data.orEmpty().apply {
            fragment.setPlaylistVisibility(this, value)
        }
        fragment.playlistAdapter?.isEditMode = value
        fragment.setupChangePlaylistButton(value)
    }
}
