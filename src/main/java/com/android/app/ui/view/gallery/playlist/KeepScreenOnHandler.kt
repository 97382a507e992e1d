/*
 * Keeps the screen awake through the fragment's root view while the flag is true.
 */
package com.android.app.ui.view.gallery.playlist

class KeepScreenOnHandler(
    private val fragment: PlaylistFragment,
) {
    fun handle(keepScreenOn: Boolean) {
        fragment.binding.root.keepScreenOn = keepScreenOn
    }
}
