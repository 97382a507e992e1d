/*
 * Forwards a device memory state to the gallery fragment's suspending askToFreeMemory call and
 * returns its Boolean result.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.entity.effect.EffectsDeviceState

internal class AskToFreeMemoryReference(
  private val fragment: HorizontalGalleryFragment,
) {
  suspend operator fun invoke(memoryState: EffectsDeviceState): Boolean =
    fragment.askToFreeMemory(memoryState)
}
