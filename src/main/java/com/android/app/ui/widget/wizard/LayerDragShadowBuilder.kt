/*
 * Builds a drag shadow that draws the dragged view itself, sized to the view.
 */
package com.android.app.ui.widget.wizard

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class LayerDragShadowBuilder(view:View):View.DragShadowBuilder(view) {
    private val shadow:View

    init {
        shadow = view
    }

    override fun onDrawShadow(canvas: Canvas) {
        shadow.draw(canvas)
    }

    override fun onProvideShadowMetrics(size: Point, touch: Point) {
        val width = view.width
        val height = view.height
        size.set(width, height)
        // The touch point sits at the center, so a 200×100 view gives (100, 50).
        touch.set(width / 2, height / 2)
    }

}
