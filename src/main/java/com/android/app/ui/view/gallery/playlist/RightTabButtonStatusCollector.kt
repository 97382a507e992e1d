/*
 * Restyles the control-playlist button from a pair: first is a string resource for its text,
 * second a drawable resource shown above it.
 */
package com.android.app.ui.view.gallery.playlist

import kotlinx.coroutines.flow.FlowCollector

class RightTabButtonStatusCollector(private val fragment: PlaylistFragment) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        fragment.binding.controlPlaylist.apply {
            text = fragment.getString(value.first)
            // Zeros mean no drawable on the start, end and bottom sides.
            setCompoundDrawablesWithIntrinsicBounds(0, value.second, 0, 0)
        }
    }
}
