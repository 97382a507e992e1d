/*
 * Draws one frame of per-LED color bytes as single pixels into an offscreen bitmap, giving a still
 * preview of an effect. createBitmapFromFrame picks the bitmap size and pixel format, wraps the
 * bitmap in a Canvas and hands it to drawSimpleFrame. drawSimpleFrame maps each LED coordinate
 * onto the bitmap and colors one point from that LED's bytes. The paints are built once at
 * construction and kept across calls; drawing rewrites only fillStrokePaint's color, once for each
 * LED.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Size
import android.view.View

import androidx.core.content.ContextCompat

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.Led
import com.android.app.ui.ext.getColor
import com.dorvonix.R
import com.dorvonix.tools.compile.effectsnative.PatternUtils

import kotlin.math.max
import kotlin.math.sqrt

class SDEffectPreviewWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var fillStrokePaint: Paint = Paint()
    private var fillPaint: Paint
    private var strokePaint: Paint

    init {
        fillStrokePaint.style = Paint.Style.STROKE
        // A stroke width of 0 is hairline mode, so each drawPoint colors a single pixel rather
        // than a scaled dot.
        fillStrokePaint.strokeWidth = 0F

        fillPaint = Paint()
        fillPaint.style = Paint.Style.FILL

        strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ContextCompat.getColor(context, R.color.previewCirclesBorderColor)
    }

    private fun drawSimpleFrame(
        canvas: Canvas?,
        coordinates: List<CoordinateEntity>?,
        buffer: UByteArray,
        ledProfile: Led.Profile,
        width: Int
    ) {
        // The bytes per LED set the stride into buffer, so LED i starts at i * stride. With 4
        // bytes, byte 0 goes into getColor's fourth slot and bytes 1 to 3 into the first three.
        // Otherwise the first three bytes fill the first three slots and the fourth slot is white
        // = 0f.
        val automataOffset = ledProfile.bytesPerLed
        coordinates?.forEachIndexed { i, it ->
            val gridSize = width.toDouble()
            // The grid is the bitmap width by the canvas height, and it falls back to the width
            // when there is no canvas.
            val center: CoordinateEntity =
                PatternUtils.coordToFullScaleGrid(it, gridSize to (canvas?.height?.toDouble() ?: gridSize))

            // The check tests the last byte this LED reads, so an LED whose bytes run past the end
            // of buffer is skipped rather than drawn. For example, with stride 4, i = 2 reads
            // indices 8 to 11 and is drawn only if buffer.size > 11.
            if ((automataOffset == 4 && i * automataOffset + 3 < buffer.size)
                || (automataOffset != 4 && i * automataOffset + 2 < buffer.size)
            ) {
                fillStrokePaint.color = if (automataOffset == 4) {
                    ledProfile.getColor(
                        buffer[i * automataOffset + 1].toFloat(),
                        buffer[i * automataOffset + 2].toFloat(),
                        buffer[i * automataOffset + 3].toFloat(),
                        buffer[i * automataOffset].toFloat(),
                        normalize = true
                    )
                } else {
                    ledProfile.getColor(
                        buffer[i * automataOffset].toFloat(),
                        buffer[i * automataOffset + 1].toFloat(),
                        buffer[i * automataOffset + 2].toFloat(),
                        white = 0f,
                        normalize = true
                    )
                }
                canvas?.drawPoint(
                    center.x.toFloat(),
                    center.y.toFloat(),
                    fillStrokePaint
                )
            }
        }
    }

    @Suppress("MagicNumber")
    fun createBitmapFromFrame(
        ledProfile: Led.Profile,
        buffer: UByteArray,
        coordinates: List<CoordinateEntity>?,
        useARGB: Boolean,
        gridSize: Size? = null
    ): Bitmap {
        // ARGB_8888 keeps alpha at 4 bytes per pixel, while RGB_565 drops alpha and uses 2 bytes
        // per pixel.
        val config: Bitmap.Config = if (useARGB) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        // A zero or negative grid dimension falls through to the derived size.
        val bitmap: Bitmap = if (gridSize != null && gridSize.width > 0 && gridSize.height > 0) {
            Bitmap.createBitmap(gridSize.width, gridSize.height, config)
        } else {
            // Without a usable grid size, the LEDs are taken to form a square. For example, 10
            // coordinates give floor(sqrt(10)) = 3, which makes a 3 by 3 bitmap, and an empty list
            // still gives 1 by 1. A null list falls back to the view's measured size, which must
            // be positive for createBitmap to succeed.
            val besideLeds =
                coordinates?.run { max(1, sqrt(size.toDouble()).toInt()) }
            besideLeds?.let {
                Bitmap.createBitmap(
                    it,
                    it,
                    config
                ) ?: Bitmap.createBitmap(
                    measuredWidth,
                    measuredHeight,
                    config
                )
            } ?: Bitmap.createBitmap(measuredWidth, measuredHeight, config)
        }
        val canvas = Canvas(bitmap)
        // The bitmap's own width is passed as the grid width, so coordinates scale to whichever
        // size was chosen above.
        drawSimpleFrame(canvas, coordinates, buffer, ledProfile, bitmap.width)
        return bitmap
    }
}
