/*
 * Shows the map-device button only when a flow model exists, animation is not disabled, and the
 * device is unmapped or is linear with a hand-drawing effect; a null model hides it.
 */
package com.android.app.ui.view.gallery.detail

import androidx.core.view.isVisible

internal class ButtonMapDeviceVisibilityUpdater(private val fragment: HorizontalGalleryFragment) {
  fun update(flowModel: HorizontalGalleryFlowModel?) {
    fragment.binding.buttonMapDevice.isVisible =
      flowModel?.let { (device, effect, animationDisabled) ->
        !animationDisabled && (!device.isMapped() || (device.isLinear() && effect.isHandDrawing))
      } ?: false
  }
}
