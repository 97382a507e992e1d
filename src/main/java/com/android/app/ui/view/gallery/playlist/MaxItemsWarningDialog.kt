/*
 * Builds a warning dialog whose message includes the item limit, then shows it through the
 * fragment's info-dialog path.
 */
package com.android.app.ui.view.gallery.playlist

import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R

class MaxItemsWarningDialog(
    private val fragment: PlaylistFragment,
) {
    fun show(maxItems: Int) {
        val title = fragment.getString(R.string.global_warning)
        // maxItems is the format argument of playlist_max_items.
        val message = fragment.getString(R.string.playlist_max_items, maxItems)

        val dialog =
            TitleDialogFragment.newInstance(title = title, message = message).setPositiveButton(
                fragment.getString(R.string.global_ok),
            ) {
                it.dismiss()
                // Dropping the reference on OK keeps titleDialog from pointing at a dismissed
                // dialog.
                fragment.titleDialog = null
            }

        fragment.showInfoDialog(dialog)
    }
}
