/*
 * Feeds the view model's edit-mode flow into an EditModeCollector bound to the same fragment.
 */
package com.android.app.ui.view.gallery.playlist

class EditModeObserver(private val fragment: PlaylistFragment) {
    suspend fun observe() {
        fragment.viewModel.isEditMode.collect(EditModeCollector(fragment))
    }
}
