/*
 * Handles touches on a container and turns a one-finger drag into one of two things: a move of the
 * item view under the finger, or a translation of the whole container. Each is reported through
 * TranslateGestureListener. ACTION_DOWN picks the target with getView and records start points,
 * and ACTION_MOVE moves it. ACTION_UP hands the result back: saveDragResults with the old and new
 * centres for an item, or updateTranslateResults for the container. A second finger ends any item
 * drag at once and blocks container moves until the next ACTION_DOWN.
 */
package com.dorvonix.sceneeditor.utils

import android.view.MotionEvent
import android.view.View

class TranslateGestureDetector(val listener: TranslateGestureListener) : View.OnTouchListener {

    var startX: Float = 0F
    var startY: Float = 0F

    var viewStartX: Float = 0F
    var viewStartY: Float = 0F

    /**
     * Offset from the finger's raw position to the view's x/y, so dx plus the current rawX equals
     * the view's starting x plus how far the finger has moved since ACTION_DOWN.
     */
    var dx: Float = 0F
    var dy: Float = 0F

    /**
     * Item centre after the latest move, passed as the new point when the drag is saved.
     */
    var newX: Float = 0F
    var newY: Float = 0F

    var isTranslated = false
    /**
     * True once an item was hit on ACTION_DOWN or a second pointer went down; container
     * translation runs only while this is false.
     */
    var isPointerDown: Boolean = false
    var view: View? = null

    interface TranslateGestureListener {
        fun getView(x: Float, y: Float): View?
        fun moveItem(view: View, newX: Float, newY: Float)
        fun saveDragResults(oldX: Float, oldY: Float, newX: Float, newY: Float)
        fun performContainerTranslate(dx: Float, dy: Float)
        fun updateTranslateResults()
        fun isTranslateEnabled(): Boolean
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        event?.let {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isTranslated = false
                    startX = event.rawX
                    startY = event.rawY

                    // getView receives coordinates local to the touched view, while the start
                    // points and offsets use raw screen coordinates.
                    this.view = listener.getView(event.x, event.y)

                    if (this.view != null) {
                        viewStartX = this.view!!.getCenterX()
                        viewStartY = this.view!!.getCenterY()

                        isPointerDown = true
                        dx = this.view!!.x - event.rawX
                        dy = this.view!!.y - event.rawY
                    } else {
                        isPointerDown = false
                    }
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    // A second finger ends an item drag: a moved item's result is saved and the
                    // view is dropped, so later moves can't drag it.
                    if (isTranslated && this.view != null) {
                        isTranslated = false
                        listener.saveDragResults(viewStartX, viewStartY, newX, newY)
                        viewStartX = newX
                        viewStartY = newY
                    }
                    this.view = null
                    isPointerDown = true
                }
                //not allowed to translate more than one item
                MotionEvent.ACTION_MOVE -> {
                    // These locals shadow the fields of the same name, which is why the writes
                    // below go through this@TranslateGestureDetector.
                    val newX = event.rawX
                    val newY = event.rawY
                        if (listener.isTranslateEnabled()) {
                            if (this.view != null) {//Moving items inside container
                                isTranslated = true
                                listener.moveItem(this.view!!, dx + newX, dy + newY)

                                //calculate view center for undo
                                this@TranslateGestureDetector.newX =
                                    dx + newX + (this.view!!.width / 2)
                                this@TranslateGestureDetector.newY =
                                    dy + newY + (this.view!!.height / 2)
                            } else {//check if its a container move
                                if (!isPointerDown) {
                                    // Measured from the ACTION_DOWN point, so each call gets the
                                    // total drag so far, not the step since the previous event.
                                    val diffX = newX - startX
                                    val diffY = newY - startY
                                    if (diffX != 0F || diffY != 0F) {
                                        isTranslated = true
                                        listener.performContainerTranslate(diffX, diffY)
                                    }
                                }
                            }
                        }
                    }

                MotionEvent.ACTION_UP -> {
                    //NOTE does not check if translation not valid compared to scaled value
                    if (isTranslated) {
                        isTranslated = false
                        if (this.view != null) {//check if translation is saved to stack
                            listener.saveDragResults(
                                viewStartX,
                                viewStartY,
                                newX,
                                newY
                            )
                            viewStartX = newX
                            viewStartY = newY
                        } else {
                            listener.updateTranslateResults()
                        }

                    }
                }
            }
        }
        // Consumes every event, including ACTION_DOWN, so the rest of the gesture keeps arriving
        // here.
        return true
    }
}
