/*
 * Builds a drag shadow that redraws the dragged view at its full size, with the touch point at the
 * shadow's centre.
 */
package com.dorvonix.fxwizard.ui.widget

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class LayerDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {

    private val shadow = view

    override fun onDrawShadow(canvas: Canvas) {
        shadow.draw(canvas)
    }

    override fun onProvideShadowMetrics(size: Point, touch: Point) {
        val width = view.width
        val height = view.height
        size.set(width, height)
        // For a 200x100 view, the finger sits at (100, 50) within the shadow.
        touch.set(width / 2, height / 2)
    }
}
