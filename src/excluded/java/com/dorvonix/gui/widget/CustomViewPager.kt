/*
 * The flag set by setPagingEnabled gates both touch interception and touch handling. A measuring
 * failure, unlike the other errors, is logged as JSON and then rethrown rather than swallowed.
 */
package com.dorvonix.gui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.util.TLog

/**
 * ViewPager whose paging can be switched off and which swallows touch and drawing order errors.
 */
@Deprecated(message = "useless")
class CustomViewPager : ViewPager {

    /**
     * Starts as true, so the pager swipes normally until setPagingEnabled(false) is called.
     */
    private var isPagingEnabled: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * On failure, 4 children give index 3, and 0 children give 0.
     */
    override fun getChildDrawingOrder(childCount: Int, index: Int): Int {
        return try {
            super.getChildDrawingOrder(childCount, index)
        } catch (t: Throwable) {
            // Fall back to the last child when the pager cannot resolve the order
            if (childCount > 0) childCount - 1 else 0
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            // When paging is off, the && short-circuits so super never runs and nothing is
            // intercepted, leaving the event to the children.
            this.isPagingEnabled && super.onInterceptTouchEvent(ev)
        } catch (t: Throwable) {
            // The Throwable is wrapped in an Exception keeping its message as the cause for
            // logging.
            t.let { TLog.log(this, "error", Exception(t.message, t)) }
            false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (t: Throwable) {
            Logger.instance.log(
                "MeasureError",
                "Error while measuring detail view pager ${t.toJson()}",
                LogLevel.ERROR
            )
            throw t
        }

    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            // False when disabled tells the framework the pager did not handle the event.
            this.isPagingEnabled && super.onTouchEvent(ev)
        } catch (t: Throwable) {
            t.let { TLog.log(this, "error", Exception(t.message, t)) }
            false
        }
    }

    fun setPagingEnabled(enabled: Boolean) {
        isPagingEnabled = enabled
    }
}
