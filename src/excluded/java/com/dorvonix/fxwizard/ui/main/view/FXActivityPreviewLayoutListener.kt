/*
 * One-shot layout listener that waits until the watched view has a nonzero measured size. It then
 * fits the live preview to the container using activity.aspectXY. It shrinks the blend and colors
 * menus when aspectXY is not 1.0 or when the getViewWidth flag is set. Last, it resizes the static
 * preview to the computed view width.
 */
package com.dorvonix.fxwizard.ui.main.view

import android.view.View
import android.view.ViewTreeObserver
import com.dorvonix.R
import com.dorvonix.fxwizard.utils.FxWizardExtensions

class FXActivityPreviewLayoutListener(
    private val view: View,
    private val activity: FXActivity,
    private val container: View,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val binding = activity.binding
            // The preview_effect_margin dimension is subtracted from the container height and is
            // also passed as the margin.
            FxWizardExtensions.checkAndResizeView(
                binding.effectPreviewLive,
                container.measuredWidth,
                container.measuredWidth,
                container.measuredHeight - container.resources.getDimensionPixelSize(R.dimen.preview_effect_margin),
                activity.aspectXY,
                container.resources.getDimensionPixelSize(R.dimen.preview_effect_margin)
            )

            if (activity.aspectXY != 1.0 || FxWizardExtensions.getViewWidth(
                    activity,
                    binding.effectPreviewLive.layoutParams?.width
                ).second
            ) {
                binding.bottomNavigationView.apply {
                    blendMenu.resizeWidgetToMin()
                    colorsMenu.resizeWidgetToMin()
                }
            }

            // The width is the first element of getViewWidth's pair, truncated to Int.
            FxWizardExtensions.checkAndResizeView(
                binding.effectPreview,
                FxWizardExtensions.getViewWidth(activity).first.toInt()
            )
        }
    }
}
