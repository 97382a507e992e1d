package com.android.app.ui.view.gallery.playlist

import com.dorvonix.R

class ControllerMemoryHandler(
    private val fragment: PlaylistFragment,
) {
    /**
     * A progress of 42 displays as "42%"; the value is not clamped.
     */
    fun handle(progress: Int?) {
        // No value yet: show the placeholder text instead of a percentage
        val text = progress?.let { "$it%" }
                ?: fragment.getString(R.string.missing_music_driver_placeholder)

        fragment.binding.controllerMemory.text = text
    }
}
