/*
 * Passes each minimum-effect-duration emission to one EffectDurationCollector; collectLatest would
 * cancel an unfinished handler, but invoke does not suspend.
 */
package com.android.app.ui.view.gallery.playlist

import kotlinx.coroutines.flow.collectLatest

class EffectDurationObserver(private val fragment: PlaylistFragment) {
    suspend fun observe() {
        val collector = EffectDurationCollector(fragment)
        fragment.viewModel.playlistMinEffectDuration.collectLatest { collector.invoke(it) }
    }
}
