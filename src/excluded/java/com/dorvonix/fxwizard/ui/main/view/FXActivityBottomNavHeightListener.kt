/*
 * Once the watched view has a nonzero measured size, subtracts the bottom navigation view's height
 * from the CPU render view's additionalHeight, one time only.
 */
package com.dorvonix.fxwizard.ui.main.view

import android.view.View
import android.view.ViewTreeObserver

class FXActivityBottomNavHeightListener(
    private val view: View,
    private val activity: FXActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Unregistering first stops later layout passes from subtracting the height again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            activity.binding.effectPreviewLive.cpuRenderView.apply {
                additionalHeight -= activity.binding.bottomNavigationView.height
            }
        }
    }
}
