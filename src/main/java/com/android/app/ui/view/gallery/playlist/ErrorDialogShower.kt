/*
 * Shows a generic error dialog on the playlist fragment, using localized strings for the title,
 * the message and the OK button.
 */
package com.android.app.ui.view.gallery.playlist

import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R

class ErrorDialogShower(
    private val fragment: PlaylistFragment,
) {
    fun show() {
        val title = fragment.getString(R.string.error)
        val message = fragment.getString(R.string.global_error)

        val dialog =
            TitleDialogFragment.newInstance(title = title, message = message).setPositiveButton(
                fragment.getString(R.string.global_ok),
            ) {
                it.dismiss()
                // Clearing the fragment's reference after dismissal keeps titleDialog from
                // pointing at a closed dialog.
                fragment.titleDialog = null
            }

        fragment.showInfoDialog(dialog)
    }
}
