/*
 * Suspends while it collects max-items warnings from the view model and opens a warning dialog for
 * each limit it receives.
 */
package com.android.app.ui.view.gallery.playlist

import kotlinx.coroutines.flow.collectLatest

class MaxItemsWarningCollector(
    private val fragment: PlaylistFragment,
) {
    suspend fun collect() {
        fragment.viewModel.openWarningMaxItemsDialog.collectLatest { maxItems ->
            MaxItemsWarningDialog(fragment).show(maxItems)
        }
    }
}
