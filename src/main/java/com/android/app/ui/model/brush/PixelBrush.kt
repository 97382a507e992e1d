/*
 * Draws each coordinate as a square sized so that a layoutCols by layoutRows grid fits inside
 * viewSize, with antialiasing off for sharp edges. The stroke color starts as customStrokeColor,
 * or black, and can be changed later.
 */
package com.android.app.ui.model.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Size
import androidx.annotation.ColorInt
import com.android.app.entity.CoordinateEntity
import kotlin.math.min

class PixelBrush(
    context: Context,
    layoutCols: Int,
    layoutRows: Int,
    customStrokeColor: Int?,
    viewSize: Size
) : Brush(context) {
    companion object {
        private const val TAG = "PixelBrush"
    }

    override val size: Float
    override val boundingBoxPadding: Int
        get() = 0
    override val fillPaint: Paint
    override val strokePaint: Paint

    init {
        // Takes the smaller cell dimension so the squares fit on both axes, e.g. a 1000x600 view
        // with 20 columns and 10 rows gives min(50, 60) = 50.
        size = min(viewSize.width / layoutCols.toFloat(), viewSize.height / layoutRows.toFloat())
        fillPaint =
            Paint().apply {
                style = Paint.Style.FILL
                isAntiAlias = false
                isDither = false
            }
        strokePaint =
            Paint().apply {
                style = Paint.Style.STROKE
                isAntiAlias = false
                isDither = false
                strokeWidth = 3f
                color = customStrokeColor ?: Color.BLACK
            }
    }

    override fun draw(canvas: Canvas, coord: CoordinateEntity, paint: Paint) {
        (size / 2f).let { halfSize ->
            val left = coord.x.toFloat() - halfSize
            val top = coord.y.toFloat() - halfSize

            canvas.drawRect(
                left,
                top,
                left + size,
                top + size,
                paint
            )
        }
    }


    fun updateStrokePaint(@ColorInt newColor: Int?) {
        // Null restores the constructor's default of black.
        strokePaint.color = newColor ?: Color.BLACK
    }
}
