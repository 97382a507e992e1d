/*
 * Uses the same loader mapping as LoaderActionHandler, except that the progress dialog it shows
 * carries the playlist-save message; updating and hiding call the same fragment methods.
 */
package com.android.app.ui.view.gallery.playlist

import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.dorvonix.R

class SaveLoaderActionHandler(
    private val fragment: PlaylistFragment,
) {
    fun handle(action: LoaderAction) {
        // Every ShowLoader creates a new ProgressDialogFragment, so each start of a save builds a
        // separate dialog instance.
        when (action) {
            is ShowLoader ->
                fragment.showProgressDialog(
                    ProgressDialogFragment.newInstance(
                        fragment.getString(R.string.playlist_save_message)
                    )
                )
            is UpdateLoader -> fragment.updateProgressDialog(percentage = action.progress)
            is HideLoader -> fragment.dismissProgressDialog()
        }
    }
}
