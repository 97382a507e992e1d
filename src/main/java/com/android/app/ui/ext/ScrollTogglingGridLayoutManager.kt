/*
 * A grid layout manager, horizontal by default, whose scrolling can be switched off at runtime by
 * clearing isScrollEnabled. Both scroll checks consult this flag before deferring to the grid's
 * own orientation check.
 */
package com.android.app.ui.ext

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollTogglingGridLayoutManager(
    context: Context?,
    spanCount: Int,
    orientation: Int = LinearLayoutManager.HORIZONTAL,
) : GridLayoutManager(context, spanCount, orientation, false) {
    var isScrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
