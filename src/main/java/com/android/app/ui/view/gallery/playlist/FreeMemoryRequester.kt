/*
 * Passes a free-memory request straight to the playlist fragment's own prompt.
 */
package com.android.app.ui.view.gallery.playlist

class FreeMemoryRequester(
    private val fragment: PlaylistFragment,
) {
    fun request() {
        fragment.askToFreeMemory()
    }
}
