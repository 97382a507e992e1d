package com.dorvonix.gui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * If the scroll view is not scrollable, the touch events are not intercepted
 * such that gestures are passed to children views
 */
class LockableScrollView : ScrollView {
    private var mScrollable = true

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun isScrollable(): Boolean {
        return mScrollable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While locked, the view never intercepts, so children receive the whole gesture.
        return mScrollable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is gated. A locked view refuses to start a gesture, but one that has
        // already begun keeps being handled.
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            mScrollable && super.onTouchEvent(ev)
        } else super.onTouchEvent(ev)
    }

    fun setScrollingEnabled(enabled: Boolean) {
        mScrollable = enabled
    }

}
