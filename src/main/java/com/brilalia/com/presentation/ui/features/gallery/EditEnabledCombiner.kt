package com.brilalia.com.presentation.ui.features.gallery

// Editing stays enabled unless both flags are explicitly false
internal object EditEnabledCombiner : Function2<Boolean?, Boolean?, Boolean> {
  /**
   * Null counts as enabled, so (null, false) gives true.
   */
  override operator fun invoke(isConnected: Boolean?, isEditMode: Boolean?): Boolean = isConnected != false || isEditMode != false
}
