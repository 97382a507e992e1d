/*
 * Draws each coordinate as a circle whose radius is set once, at construction, from the coordinate
 * count. In 3D mode, points with negative z switch to another stroke color and get alpha bits
 * added to the fill color.
 */
package com.android.app.ui.model.brush

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import com.android.app.entity.CoordinateEntity
import com.dorvonix.entity.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

class CircleBrush(context: Context, coordSize: Int, private val is3D: Boolean) : Brush(context) {
    override val size: Float
    override val boundingBoxPadding: Int
    private val radius: Float
    private val strokeColor: Int
    private val strokeColorAlpha: Int
    override val fillPaint: Paint
    override val strokePaint: Paint

    init {
        // At 160 dpi one dp is one pixel: 375 coordinates give sqrt(4) = 2, so 4 * 2 = 8, capped
        // to 5; 6000 give 0.5, so 2; a count of zero uses factor 1, giving 4.
        val baseRadiusPx = BASE_CIRCLE_RADIUS_DP convertDpToPixel context
        // The radius shrinks as the number of coordinates grows, capped at the maximum radius
        radius =
            max(
                0f,
                min(
                    (MAX_CIRCLE_RADIUS_DP convertDpToPixel context),
                    (baseRadiusPx * (if (coordSize > 0) sqrt(BASE_CIRCLE_ARRAY_SIZE / coordSize) else 1.0))
                        .roundToInt()
                        .toFloat()
                )
            )

        size = radius
        boundingBoxPadding =
            context.resources.getDimensionPixelSize(R.dimen.layout_bounding_box_padding)
        strokeColor = ContextCompat.getColor(context, R.color.colorPrimary)
        strokeColorAlpha = ContextCompat.getColor(context, R.color.colorCircleLed)
        fillPaint =
            Paint().apply {
                style = Paint.Style.FILL
                isAntiAlias = true
                isDither = false
            }
        strokePaint =
            Paint().apply {
                style = Paint.Style.STROKE
                isAntiAlias = true
                isDither = false
                strokeWidth = 2f
            }
    }

    override fun draw(canvas: Canvas, coord: CoordinateEntity, paint: Paint) {
        strokePaint.color =
            if (is3D && coord.z < 0) {
                strokeColorAlpha
            } else {
                strokeColor
            }
        val fillPaintColor = fillPaint.color
        // When drawFill calls this, the paint argument is fillPaint, so the added bits change this
        // circle's alpha and stay on fillPaint until drawFill sets the next color.
        if (is3D && coord.z < 0) {
            fillPaint.color = fillPaintColor or 0x40000000
        }
        // A stroke is centred on the outline, so taking off half its 2-pixel width keeps it inside
        // radius; the fill paint's width is the Paint default of 0, so the fill keeps the full
        // radius.
        val radius = radius - paint.strokeWidth / 2
        canvas.drawCircle(coord.x.toFloat(), coord.y.toFloat(), radius, paint)
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, e.g. 4 dp at 480 dpi is 12 px; missing
     * display metrics give 0, which drives the radius to 0.
     */
    private infix fun Float.convertDpToPixel(context: Context): Float {
        return context.resources.displayMetrics?.let {
            this * it.densityDpi / DisplayMetrics.DENSITY_DEFAULT
        } ?: 0f
    }

    companion object {
        private const val MAX_CIRCLE_RADIUS_DP = 5f
        private const val BASE_CIRCLE_RADIUS_DP = 4f
        private const val BASE_CIRCLE_ARRAY_SIZE = 1500.0
    }
}
