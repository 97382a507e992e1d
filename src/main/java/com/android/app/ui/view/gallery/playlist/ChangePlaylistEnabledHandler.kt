/*
 * Enables or disables the fragment's change-playlist control according to the given flag.
 */
package com.android.app.ui.view.gallery.playlist

class ChangePlaylistEnabledHandler(
    private val fragment: PlaylistFragment,
) {
    fun handle(enabled: Boolean) {
        fragment.binding.changePlaylist.isEnabled = enabled
    }
}
