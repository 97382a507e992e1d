/*
 * Once the watched view reports a nonzero measured size, unregisters itself so it runs once, and
 * subtracts the toolbar height from the CPU render view's additionalHeight.
 */
package com.dorvonix.fxwizard.ui.main.view

import android.view.View
import android.view.ViewTreeObserver

class FXActivityToolbarHeightListener(
    private val view: View,
    private val activity: FXActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            activity.binding.effectPreviewLive.cpuRenderView.apply {
                additionalHeight -= activity.binding.toolbar.height
            }
        }
    }
}
