/*
 * A linear layout manager, horizontal by default, where clearing isScrollEnabled blocks scrolling
 * in both directions. Otherwise it defers to the normal orientation check.
 */
package com.android.app.ui.ext

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollTogglingLinearLayoutManager(context: Context?, orientation: Int = LinearLayoutManager.HORIZONTAL) :
    LinearLayoutManager(context, orientation,false) {
    var isScrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
