/*
 * Applies an actions-visibility model to the gallery fragment's change, mode, remove and
 * common-action views, then shows tooltips for the current effect when main or change-effect
 * actions are visible.
 */
package com.android.app.ui.view.gallery.detail

import androidx.core.view.isVisible
import com.dorvonix.models.EffectDetailActionsVisibility

internal class EffectDetailActionsVisibilityUpdater(private val fragment: HorizontalGalleryFragment) {
  fun update(
    visibility: EffectDetailActionsVisibility,
  ) {
    // Destructuring is positional, so this order must match the component order of
    // EffectDetailActionsVisibility.
    val (
      showMainActions,
      showChangeEffectAction,
      showRemoveAction,
      showModeAndAdjustment,
    ) = visibility

    fragment.binding.changeEffect.isVisible = showChangeEffectAction
    fragment.binding.modeAdjustment.isVisible = showModeAndAdjustment
    fragment.binding.remove.isVisible = showRemoveAction
    fragment.binding.groupCommonActions.isVisible = showMainActions

    if (showMainActions || showChangeEffectAction) {
      fragment.viewModel.currentEffect?.let { selectedItem ->
        fragment.showTooltips(selectedItem)
      }
    }
  }
}
