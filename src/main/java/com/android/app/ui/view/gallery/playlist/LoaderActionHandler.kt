/*
 * Maps each loader action onto the fragment's progress dialog: show a new one with no custom
 * message, update its percentage, or dismiss it.
 */
package com.android.app.ui.view.gallery.playlist

import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.dialog.ProgressDialogFragment

class LoaderActionHandler(
    private val fragment: PlaylistFragment,
) {
    fun handle(action: LoaderAction) {
        // Other LoaderAction types, if any exist, do nothing here.
        when (action) {
            is ShowLoader -> fragment.showProgressDialog(ProgressDialogFragment.newInstance())
            is UpdateLoader -> fragment.updateProgressDialog(percentage = action.progress)
            is HideLoader -> fragment.dismissProgressDialog()
        }
    }
}
