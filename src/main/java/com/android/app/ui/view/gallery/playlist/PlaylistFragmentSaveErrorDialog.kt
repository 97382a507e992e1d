/*
 * Shows a warning dialog with the playlist save error message, whose OK button dismisses it and
 * clears the fragment's titleDialog reference.
 */
package com.android.app.ui.view.gallery.playlist

import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R

internal fun PlaylistFragment.showSaveErrorDialog() {
  showInfoDialog(
    TitleDialogFragment.newInstance(
      title = getString(R.string.global_warning),
      message = getString(R.string.playlist_save_error_message)
    ).setPositiveButton(getString(R.string.global_ok)) {
      it.dismiss()
      titleDialog = null
    }
  )
}
