package com.android.app.ui.view.createeffect.wizard

import android.view.View
import android.view.ViewTreeObserver

// Runs the callback once the view has a non-zero measured size, then detaches itself.
class AfterMeasuredListener(
    private val view: View,
    private val callback: () -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Removed before the callback so a layout pass caused by the callback cannot run it
            // again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    }
}
