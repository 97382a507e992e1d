package com.android.app.ui.component

import android.view.MotionEvent
import android.view.View
import com.android.app.ui.ext.centerX
import com.android.app.ui.ext.centerY

/**
 * A single-finger drag moves the view under the finger; if no view is there, it pans the whole
 * container.
 */
class TranslateGestureDetector(val listener: TranslateGestureListener) : View.OnTouchListener {
    var startX = 0f
    var startY = 0f
    var isTranslated = false
    var isPointerDown = false
    var view: View? = null
    var dx = 0f
    var dy = 0f
    var newX = 0f
    var newY = 0f
    var viewStartX = 0f
    var viewStartY = 0f

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTranslated = false
                startX = event.rawX
                startY = event.rawY
                // The hit test uses view-relative coordinates, while all drag maths uses raw
                // screen coordinates.
                view = listener.getView(event.x, event.y)
                view?.let { item ->
                    viewStartX = item.centerX
                    viewStartY = item.centerY
                    isPointerDown = true
                    // This keeps the offset between the view's top-left corner and the finger, so
                    // the view does not jump under the finger on the first move.
                    dx = item.x - event.rawX
                    dy = item.y - event.rawY
                } ?: run {
                    isPointerDown = false
                }
            }

            // A second finger stops both the item drag and the container pan until the next
            // ACTION_DOWN, because view is null and isPointerDown is true.
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (isTranslated && view != null) {
                    isTranslated = false
                    listener.saveDragResults(viewStartX, viewStartY, newX, newY)
                    viewStartX = newX
                    viewStartY = newY
                }
                isPointerDown = true
                view = null
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX
                val y = event.rawY
                if (listener.isTranslateEnabled()) {
                    view?.let { item ->
                        isTranslated = true
                        listener.moveItem(
                            view = item,
                            newX = x + dx,
                            newY = y + dy
                        )
                        // This is stored as the view's centre, to match viewStartX/viewStartY,
                        // which hold the centre at the start of the drag.
                        newX = x + dx + item.width / 2
                        newY = y + dy + item.height / 2
                    } ?: run {
                        // The pan passes the total offset from the down point, not the step since
                        // the last move.
                        if (!isPointerDown) {
                            val diffX = x - startX
                            val diffY = y - startY
                            if (diffX != 0f || diffY != 0f) {
                                isTranslated = true
                                listener.performContainerTranslate(
                                    dx = diffX,
                                    dy = diffY
                                )
                            }
                        }
                    }
                }
            }

            // Only a gesture that actually moved something reports results, so a plain tap ends
            // with no callback.
            MotionEvent.ACTION_UP -> {
                if (isTranslated) {
                    isTranslated = false
                    view?.let {
                        listener.saveDragResults(
                            oldX = viewStartX,
                            oldY = viewStartY,
                            newX = newX,
                            newY = newY
                        )
                        viewStartX = newX
                        viewStartY = newY
                    } ?: listener.updateTranslateResults()
                }
            }
        }
        // Every event is consumed, so the touched view's own onTouchEvent never runs.
        return true
    }

    interface TranslateGestureListener {
        /**
         * Performs a container move.
         *
         * @param dx the delta x translation
         * @param dy the delta y translation
         */
        fun performContainerTranslate(dx: Float, dy: Float)

        /**
         * Callback for when a UI element is moved.
         *
         * @param view the view to be moved
         * @param newX the updated x value
         * @param newY the updated y value
         */
        fun moveItem(view: View, newX: Float, newY: Float)

        /**
         * Callback that will provide information on whether a gesture is allowed or not.
         *
         * @return whether a gesture is allowed or not.
         */
        fun isTranslateEnabled(): Boolean

        /**
         * Updates the central translate object, when its position changes.
         */
        fun updateTranslateResults()

        /**
         * Saves the status and position of the translated view.
         *
         * @param oldX the view x center position before move
         * @param oldY the view y center position before move
         * @param newX the view x center position after move
         * @param newY the view y center position after move
         */
        fun saveDragResults(
            oldX: Float,
            oldY: Float,
            newX: Float,
            newY: Float
        )

        /**
         * Provides the view affected during touch.
         *
         * @param x the touched x point
         * @param y the touched y point
         */
        fun getView(x: Float, y: Float): View?
    }
}
