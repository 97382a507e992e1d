/*
 * Follows two touch pointers and reports how far the line between them has turned, in degrees. The
 * start positions are captured when the second finger lands. Each later move recomputes angle
 * against that start and calls onRotation. onRotationEnd fires when the last finger lifts.
 */
package com.dorvonix.fxwizard.utils

import android.view.MotionEvent
import kotlin.math.atan2

/**
 * A gesture detector to detect a two-finger rotation
 */
class RotationGestureDetector(private val mListener: OnRotationGestureListener?) {
    companion object {
        private const val INVALID_POINTER_ID = -1
    }

    interface OnRotationGestureListener {
        fun onRotation(rotationDetector: RotationGestureDetector?)
        fun onRotationEnd(rotationDetector: RotationGestureDetector?)
    }

    var angle = 0f
        private set

    private var fX = 0f
    private var fY = 0f
    private var sX = 0f
    private var sY = 0f
    private var ptrID1 = INVALID_POINTER_ID
    private var ptrID2 = INVALID_POINTER_ID

    /**
     * Each line's direction is atan2 of its y and x differences. The result is the start direction
     * minus the current one, wrapped into -180..180. For example, a start vector of (100, 0) and a
     * current vector of (0, 100) give 0 − 90 = -90.
     */
    private fun angleBetweenLines(
        fX: Float, fY: Float, sX: Float, sY: Float,
        nfX: Float, nfY: Float, nsX: Float, nsY: Float
    ): Float {
        val angle1 = atan2((fY - sY).toDouble(), (fX - sX).toDouble()).toFloat()
        val angle2 = atan2((nfY - nsY).toDouble(), (nfX - nsX).toDouble()).toFloat()
        // Kotlin's % keeps the dividend's sign, so before folding the value lies between -360 and
        // 360.
        var angle = ((Math.toDegrees(angle1 - angle2.toDouble()).toFloat()) % 360)
        if (angle < -180f) angle += 360f
        if (angle > 180f) angle -= 360f
        return angle
    }

    /**
     * Any throwable raised while reading the pointer yields 0 instead of propagating.
     */
    fun getX(event: MotionEvent, pointerIndex: Int): Float {
        return try {
            event.getX(pointerIndex)
        } catch (e: Throwable) {
            0f
        }
    }

    fun getY(event: MotionEvent, pointerIndex: Int): Float {
        return try {
            event.getY(pointerIndex)
        } catch (e: Throwable) {
            0f
        }
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> ptrID1 = event.getPointerId(event.actionIndex)
            MotionEvent.ACTION_POINTER_DOWN -> {
                ptrID2 = event.getPointerId(event.actionIndex)
                // Pointer one's start goes into s and pointer two's into f. The move branch swaps
                // its arguments to match, so both lines run from pointer one to pointer two. A
                // third finger replaces ptrID2 and restarts this baseline.
                sX = getX(event, event.findPointerIndex(ptrID1))
                sY = getY(event, event.findPointerIndex(ptrID1))
                fX = getX(event, event.findPointerIndex(ptrID2))
                fY = getY(event, event.findPointerIndex(ptrID2))
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // If the first finger lifts, the second takes its place. With ptrID2 cleared,
                // moves stop updating angle until another finger goes down.
                if (event.getPointerId(event.actionIndex) == ptrID1) ptrID1 = ptrID2
                ptrID2 = -1
            }
            MotionEvent.ACTION_CANCEL -> {
                ptrID1 = -1
                ptrID2 = -1
            }
            MotionEvent.ACTION_UP -> {
                // angle keeps its last value after this callback. A cancel clears both pointers
                // without notifying.
                mListener?.onRotationEnd(this)
                ptrID1 = -1
            }
            MotionEvent.ACTION_MOVE -> if (ptrID1 != -1 && ptrID2 != -1) {
                val nfX = getX(event, event.findPointerIndex(ptrID1))
                val nfY = getY(event, event.findPointerIndex(ptrID1))
                val nsX = getX(event, event.findPointerIndex(ptrID2))
                val nsY = getY(event, event.findPointerIndex(ptrID2))
                angle = angleBetweenLines(fX, fY, sX, sY, nsX, nsY, nfX, nfY)
                mListener?.onRotation(this)
            }
        }
        return true
    }
}
