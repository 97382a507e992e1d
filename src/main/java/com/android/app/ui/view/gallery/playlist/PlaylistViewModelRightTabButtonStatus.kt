/*
 * Picks the label and icon resource pair for the right tab button.
 */
package com.android.app.ui.view.gallery.playlist

import com.dorvonix.R

/**
 * Pending changes win: with changes while playing, it shows apply, not stop.
 */
internal fun rightTabButtonStatus(hasChanges: Boolean, isPlaying: Boolean) = when {
  hasChanges -> R.string.playlist_button_apply to R.drawable.ic_apply
  isPlaying -> R.string.playlist_button_stop to R.drawable.ic_stop
  else -> R.string.playlist_button_play to R.drawable.slt_play
}
