/*
 * Handles the boolean result returned under the playlist_add_effect key. The result is removed
 * first so it is not handled again. Null and true do nothing, while false shows a warning dialog
 * with the playlist_no_mem message and an OK button.
 */
package com.android.app.ui.view.gallery.playlist

import com.android.app.ui.ext.removeNavigationResult
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R

class PlaylistAddEffectResultHandler(private val fragment: PlaylistFragment) {
    fun invoke(success: Boolean?) {
        fragment.removeNavigationResult<Boolean>("playlist_add_effect")
        success?.let {
            if (!it) {
                fragment.showInfoDialog(
                    TitleDialogFragment.newInstance(
                        title = fragment.getString(R.string.global_warning),
                        message = fragment.getString(R.string.playlist_no_mem)
                    ).setPositiveButton(fragment.getString(R.string.global_ok)) { dialog ->
                        dialog.dismiss()
                        // Drops the fragment's titleDialog reference once the dialog is dismissed.
                        fragment.titleDialog = null
                    }
                )
            }
        }
    }
}
