package com.android.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class LockableScrollView : ScrollView {
    private var mScrollable = true

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, i: Int) : super(context, attrs, i) {}

    // Ignore the scroll if not scrollable
    override fun onInterceptTouchEvent(ev: MotionEvent?) : Boolean{
        // While locked, the view never intercepts, so touches go straight to its children.
        return mScrollable && super.onInterceptTouchEvent(ev)
    }
    /**
     * @return current scrolling state.
     */
    val isScrollable: Boolean
        get() = mScrollable

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Only ACTION_DOWN is gated on the lock; every other action still reaches ScrollView.
            MotionEvent.ACTION_DOWN ->
                // if we can scroll pass the event to the superclass
                return mScrollable && super.onTouchEvent(ev)
            else -> return super.onTouchEvent(ev)
        }
    }

    /**
     * Change scrolling state by enabling or disabling the scroll
     * @param enabled is scrolling enabled or not
     */
    fun setScrollingEnabled(enabled: Boolean) {
        mScrollable = enabled
    }
}
