/*
 * Handles a chosen effect duration: first is the new duration and second is the adapter position
 * whose item gets it, so (500, 2) sets item 2's effect duration to 500. The whole list is then
 * sent back to the view model.
 */
package com.android.app.ui.view.gallery.playlist

class EffectDurationCollector(private val fragment: PlaylistFragment) {
    fun invoke(data: Pair<Int, Int>) {
        fragment.playlistAdapter?.let {
            val position = data.second
            val oldItem = it.getItem(position)
            it.updateItem(position, oldItem.copy(effect = oldItem.effect.copy(duration = data.first)))
            fragment.viewModel.updatePlaylist(it.data)
        }
        // The timer dialog is dismissed and cleared even when there is no adapter.
        fragment.timerDialog?.safeDismiss()
        fragment.timerDialog = null
    }
}
