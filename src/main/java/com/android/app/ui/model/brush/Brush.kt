/*
 * Base for brushes that paint one coordinate on a Canvas: subclasses supply draw and both paints,
 * and drawFill and drawStroke choose which paint draw receives.
 */
package com.android.app.ui.model.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.android.app.entity.CoordinateEntity

abstract class Brush(val context: Context) {
    abstract val size: Float
    abstract val boundingBoxPadding: Int
    abstract val fillPaint: Paint
    abstract val strokePaint: Paint
    abstract fun draw(canvas: Canvas, coord: CoordinateEntity, paint: Paint)
    fun drawFill(canvas: Canvas, coord: CoordinateEntity, color: Int){
        // The color stays on the shared fillPaint after the call.
        fillPaint.color = color
        draw(canvas, coord, fillPaint)
    }
    fun drawStroke(canvas: Canvas, coord: CoordinateEntity){
        draw(canvas, coord, strokePaint)
    }
}
