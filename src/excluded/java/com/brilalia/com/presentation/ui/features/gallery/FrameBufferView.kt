/*
 * An image view that previews an LED effect by painting frames from a byte buffer of per-LED
 * colour triples, either animating through the frames or showing one fixed frame, as chosen by a
 * styled boolean attribute. bind stores the model, cancels any running ticker, and then shows a
 * placeholder drawable, a single frame, or starts a coroutine ticker. Each tick only invalidates
 * the view, and onDraw paints the current frame into an offscreen bitmap and advances
 * currentFrame. Frame size and frame count are derived from the bound model's coords and buffer
 * sizes. setColor and the image setters clear the model, so onDraw stops drawing buffer frames.
 */
package com.brilalia.com.presentation.ui.features.gallery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.dorvonix.R
import com.dorvonix.core.Constants
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.brilalia.com.presentation.model.EffectsGalleryModelFrameBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

@ExperimentalUnsignedTypes
class FrameBufferView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Maps a coordinate in the range -1..1 to pixels and flips y so that larger ly moves up. For
     * example, with width 400 (xscale 200, yscale 400), lx 0.5 gives x 300 and ly 0.5 gives y 200.
     */
    data class CanvasCoord(val lx: Double, val ly: Double, val xscale: Double, val yscale: Double) {
        val x: Double
            get() = (lx + 1) * xscale
        val y: Double
            get() = (1 - ly) * yscale
    }

    val fillPaint: Paint = Paint()
    val emptyPaint: Paint = Paint()
    val strokePaint = Paint()

    val scope: CoroutineScope = MainScope()
    var job: Job? = null

    private var useSingleFrame = false

    var mCurrent: Int = 0
    /**
     * The setter wraps any value at or past totalframes back to 0, which is what makes the
     * currentFrame++ in onDraw loop; with 0 frames every value becomes 0.
     */
    var currentFrame: Int
        get() = mCurrent
        set(value) {
            mCurrent = if (value >= totalframes) 0 else value
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FrameBufferView, 0, 0)
        // Reads index 0 of the styleable array, defaulting to animated mode; this must happen
        // before recycle.
        useSingleFrame = a.getBoolean(0, false)

        a.recycle()

        fillPaint.style = Paint.Style.FILL
        emptyPaint.style = Paint.Style.FILL
        emptyPaint.color = Color.TRANSPARENT
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 1f
        strokePaint.color = Color.parseColor("#000000")
    }

    /**
     * Emits first and then waits, so the first redraw is immediate; the loop never ends by itself
     * and stops only when the collecting job is cancelled.
     */
    private fun tickerFlow(period: Long): Flow<Unit> = flow {
        while (true) {
            emit(Unit)
            delay(period)
        }
    }

    var effect: EffectsGalleryModelFrameBuffer? = null

    fun bind(frameBuffer: EffectsGalleryModelFrameBuffer) {
        effect = frameBuffer

        Timber.d("buffer bound: ${FxLedProfile.RGB.numBytes} $totalframes $frameSize ${frameBuffer.coords.size} ${frameBuffer.buffer.size}")

        invalidate()

        // Cancelling the previous ticker keeps two jobs from invalidating the same view at
        // different rates.
        job?.cancel()

        setBackgroundResource(0)

        // Branch order sets precedence: the placeholder drawables win over any buffer content, and
        // single-frame mode wins over animation.
        when {
            frameBuffer.item.isCustomEffect && !frameBuffer.item.hasSource -> {
                setImageResource(R.drawable.drawing_effect_gray)
            }
            frameBuffer.item.isToRecompile -> {
                setImageResource(R.drawable.effect_offline_grey)
            }
            useSingleFrame && frameBuffer.buffer.isNotEmpty() -> {
                setImageResource(0)

                // With 40 frames and singleFrameIndex 0.5 this picks frame 20; a product rounding
                // to 40 or more wraps to 0 through the setter.
                currentFrame = (totalframes * frameBuffer.singleFrameIndex).roundToInt()
                invalidate()
            }

            frameBuffer.buffer.isNotEmpty() -> {
                setImageResource(0)
                // The period is 1000/fps milliseconds, so fps 25 gives 40 ms; each redraw moves
                // the animation forward one frame.
                job = scope.launch {
                    tickerFlow(
                            (1.0 / frameBuffer.fps.toDouble() * 1000).roundToLong()
                    ).collect {
                        invalidate()
                    }
                }
            }
            else -> {
                setImageResource(0)
            }
        }
    }

    val frameSize: Int
        get() {
            // One frame holds one colour entry per coordinate; 0 when nothing is bound.
            return (effect?.coords?.size ?: 0)
        }

    /**
     * Integer division drops any trailing partial frame: 64 coords and a buffer of 64 × numBytes ×
     * 10 bytes plus a few extra still give 10 frames. Empty coords return 0 before dividing.
     */
    val totalframes: Int
        get() {
            effect?.coords?.size?.let {
                if (it == 0)
                    return 0
                return (effect?.buffer?.size ?: 0) / it / FxLedProfile.RGB.numBytes
            }
            return 0
        }

    override fun onDraw(canvas: Canvas) {
        // The buffer frame is painted before super.onDraw, so any drawable still set would be
        // drawn over it.
        if (totalframes > 0) {
            if (useSingleFrame)
                generateBitmapWithoutGridAtIndex(canvas, currentFrame)
            else
                generateBitmapAtIndex(canvas, currentFrame++)
        }
        super.onDraw(canvas)
    }

    fun generateBitmapAtIndex(canvas: Canvas, currentFrame: Int) {
        effect?.let { e ->
            val dim = if (e.isLinear) e.coords.size else e.coords.size / Constants.Effects.previewColumnCount
            val step = canvas.width / dim
            val shift = if (e.isLinear) (canvas.height / 2) - step * 3 else 0

            // A fresh bitmap the size of the canvas is built, drawn and recycled on every frame.
            val bitmap = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.RGB_565)
            val c = Canvas(bitmap)

            // Both scales use the view width, which relies on the view being square.
            val coords = e.coords.map { coord ->
                CanvasCoord(
                        coord.x,
                        coord.y,
                        width.toDouble() / 2,
                        width.toDouble())

            }

            coords.forEachIndexed { i, coord ->
                // Each LED takes RGB.numBytes bytes in the frame buffer
                val index = (i + frameSize * currentFrame) * FxLedProfile.RGB.numBytes
                if (index < e.buffer.size) {
                    // Bytes are signed in Kotlin, so masking turns a byte of -1 into 255.
                    fillPaint.color = Color.rgb(
                            e.buffer[index].toInt() and 0xFF,
                            e.buffer[index + 1].toInt() and 0xFF,
                            e.buffer[index + 2].toInt() and 0xFF
                    )

                    e.let {
                        // Linear LEDs are drawn three steps tall; grid cells are square. The same
                        // value is used for the rectangle's width and height.
                        val height = if (it.isLinear) step * 3 else step
                        val rect = Rect(
                                coord.x.roundToInt(),
                                (coord.y + height + shift.toDouble()).roundToInt(),
                                (coord.x + height).roundToInt(),
                                (coord.y + shift.toDouble()).roundToInt()
                        )
                        c.drawRect(rect, fillPaint)
                        // The 1-pixel black stroke on each cell draws the grid lines.
                        c.drawRect(rect, strokePaint)
                    }
                }
            }

            canvas.drawBitmap(bitmap, 0f, 0f, fillPaint)

            bitmap.recycle()
        }
    }

    /**
     * Same layout as generateBitmapAtIndex but without outlines, and cell size comes from
     * coordinate spacing. Cell width is the x distance between the first two coords, and grid cell
     * height is the y distance between coord 0 and coord dim, the first of the next row. This
     * needs at least two coords, and more than dim in grid mode.
     */
    fun generateBitmapWithoutGridAtIndex(canvas: Canvas, currentFrame: Int) {
        effect?.let { e ->
            val dim = if (e.isLinear)  e.coords.size else e.coords.size / Constants.Effects.previewColumnCount
            val step = canvas.width / dim
            val shift = if (e.isLinear) (canvas.height / 2) - step * 3 else 0

            val bitmap = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.RGB_565)
            val c = Canvas(bitmap)

            val coordsTemp = e.coords.map { coord ->
                CanvasCoord(
                        coord.x,
                        coord.y,
                        width.toDouble() / 2,
                        width.toDouble())
            }
            val coordX = abs(coordsTemp[0].x - coordsTemp[1].x)
            val coordY = if (e.isLinear) step.toDouble() else abs(coordsTemp[0].y - coordsTemp[dim].y)

            coordsTemp.toList().forEachIndexed { i, coord ->

                val index = (i + frameSize * currentFrame) * FxLedProfile.RGB.numBytes
                if (index < e.buffer.size) {
                    fillPaint.color = Color.rgb(
                            e.buffer[index].toInt() and 0xFF,
                            e.buffer[index + 1].toInt() and 0xFF,
                            e.buffer[index + 2].toInt() and 0xFF
                    )

                    e.let {
                        // Linear tiles are three steps tall and three coordinate spacings wide, so
                        // neighbouring tiles overlap.
                        if (e.isLinear){
                            c.drawRect(
                                    Rect(
                                            coord.x.roundToInt(),
                                            (coord.y + step*3 + shift.toDouble()).roundToInt(),
                                            (coord.x + coordX*3).roundToInt(),
                                            (coord.y + shift.toDouble()).roundToInt()),
                                    fillPaint)

                        }
                        else{
                            c.drawRect(
                                    Rect(
                                            coord.x.roundToInt(),
                                            (coord.y + coordY + shift.toDouble()).roundToInt(),
                                            (coord.x + coordX).roundToInt(),
                                            (coord.y + shift.toDouble()).roundToInt()),
                                    fillPaint)
                        }
                    }
                }
            }

            canvas.drawBitmap(bitmap, 0f, 0f, fillPaint)

            bitmap.recycle()
        }
    }

    // Square view: the height follows the width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY)
        )
    }

    fun unbind() {
        // Only stops the ticker; the effect stays bound, so later redraws still paint its current
        // frame.
        job?.cancel()
        job = null
    }

    fun setColor(color: Int) {
        // Clearing the effect makes totalframes 0, so onDraw skips buffer drawing and only the
        // background colour shows.
        effect = null
        invalidate()
        setImageResource(0)
        setBackgroundResource(0)
        setBackgroundColor(color)
    }

    fun setBackground(@DrawableRes resId: Int) {
        // Shows the drawable as the background only, with no image on top.
        setImageWithBackground(0, resId)
    }

    fun setImageWithBackground(@DrawableRes imageResId: Int, @DrawableRes bgResId: Int = 0) {
        // Passing 0 for either id clears that layer; clearing the effect stops buffer frames from
        // being painted.
        effect = null
        invalidate()
        setBackgroundResource(bgResId)
        setImageResource(imageResId)
    }
}
