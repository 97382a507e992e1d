/*
 * Wraps the library's swipe menu list view so that any throwable raised while handling a touch
 * event is swallowed.
 */
package com.dorvonix.gui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

@Suppress("DEPRECATION")
class SwipeMenuListView : com.baoyz.swipemenulistview.SwipeMenuListView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (t: Throwable) {
            // Reporting the event as unconsumed means a failed ACTION_DOWN receives no further
            // events of that gesture.
            false
        }
    }
}
