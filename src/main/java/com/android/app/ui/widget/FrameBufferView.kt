/*
 * Shows a preview of an LED effect: a placeholder or gray drawable, a solid color, or frames read
 * from an RGB byte buffer and painted as one rectangle per coordinate. bind picks the case and
 * stores the model in effect; for animated previews it also starts a coroutine ticker that
 * advances currentFrame and invalidates. onDraw then renders the current frame through
 * generateBitmap whenever totalFrames is positive. effect and job are shared state: every path
 * that switches to a drawable or color calls unbind first, which cancels the ticker and clears
 * effect, so frame drawing stops.
 */
package com.android.app.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.UIConstants
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.Led
import com.android.app.entity.PreviewShapeEntity
import com.dorvonix.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

@StabilityInferred(parameters = 0)
class FrameBufferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Reused for every cell: its color is overwritten for each coordinate before that cell's
     * rectangle is drawn.
     */
    private val fillPaint = Paint()
    /**
     * Draws a 1px black outline around each cell when drawGrid is true.
     */
    private val strokePaint = Paint()

    /**
     * Runs on the main dispatcher, so the ticker can call invalidate directly from its collector.
     */
    private val scope: CoroutineScope = MainScope()

    // Current effect for display
    private var effect: EffectsGalleryModelFrameBuffer? = null

    // Wraps back to the first frame once past the last one
    var currentFrame: Int = 0
        set(value) {
            // totalFrames is read on every set, so this wraps only once effect is assigned; with
            // no effect, totalFrames is 0 and any value becomes 0. With 10 frames, setting 10
            // gives 0.
            field = if (value >= totalFrames) 0 else value
        }

    // Job holding the animation of the frames
    private var job: Job? = null

    // Draw grid
    private var drawGrid: Boolean = true

    // Generate a single frame from the provided frame buffer
    private var useSingleFrame: Boolean = false

    /**
     * Reads the two XML flags; recycle returns the TypedArray once the values are copied out.
     */
    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.FrameBufferView,
            0,
            0
        ).apply {
            useSingleFrame = getBoolean(R.styleable.FrameBufferView_useSingleFrame, false)
            drawGrid = getBoolean(R.styleable.FrameBufferView_drawGrid, true)
            recycle()
        }

        fillPaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 1f
        strokePaint.color = Color.parseColor("#000000")
        // Scales the placeholder and background drawables; frame drawing ignores this and paints
        // over the whole canvas.
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Maps a model coordinate to canvas pixels: x goes from [-1, 1] to [0, 2 * xScale], and y is
     * flipped so ly = 1 lands at the top. With xScale 135 and yScale 270, lx 0 gives x 135 and ly
     * 0.5 gives y 135.
     */
    private data class CanvasCoord(
        private val lx: Double,
        private val ly: Double,
        private val lz: Double,
        private val xScale: Double,
        private val yScale: Double
    ) {
        val x get() = (lx + 1) * xScale
        val y get() = (1 - ly) * yScale
        val z get() = lz
    }

    @ColorInt
    private fun computeColorForCoordinate(
        @ColorInt baseColor: Int,
        coord: CanvasCoord,
        previewShape: PreviewShapeEntity
    ): Int = when (previewShape) {
        // Round shapes are shaded by scaling each channel by z, so z 0.5 turns rgb(200, 100, 0)
        // into rgb(100, 50, 0).
        PreviewShapeEntity.Cylinder,
        PreviewShapeEntity.Sphere -> Color.rgb(
            (Color.red(baseColor) * coord.z).toInt(),
            (Color.green(baseColor) * coord.z).toInt(),
            (Color.blue(baseColor) * coord.z).toInt(),
        )

        else -> baseColor
    }

    private fun generateBitmap(canvas: Canvas, previewIndex: Int, drawGrid: Boolean) {
        // Get basic info on coords
        val effect = effect ?: return
        val linear = effect.previewShape == PreviewShapeEntity.Linear

        // Non-linear grids divide the coordinate count by the side size, so 100 coords with side
        // 10 give 10 columns.
        val columnCount = if (linear) {
            effect.coords.size
        } else {
            effect.coords.size / (effect.previewSideSize ?: UIConstants.getPreviewColumnCount())
        }
        val xSize = canvas.width / columnCount

        // Graphics init
        val bitmap = Bitmap.createBitmap(
            canvas.width,
            canvas.height,
            Bitmap.Config.ARGB_8888,
        )
        val bitCanvas = Canvas(bitmap)

        // The width is cut by one cell so the last column's box still fits. Example: width 300 and
        // 10 columns give xSize 30 and imageDimen 270.
        val imageDimen = canvas.width - xSize

        // Preprocess coords, scaling them to the size of the view
        val coordsFixed = effect.coords.map {
            CanvasCoord(it.x, it.y, it.z, imageDimen / 2.0, imageDimen.toDouble())
        }

        // Calculate box sizing
        val boxX = abs(coordsFixed[0].x - coordsFixed[1].x)
        val boxY = if (linear) {
            canvas.height.toDouble()
        } else {
            // Cell height is the gap between the first coord and the one columnCount entries
            // later, the cell directly below it.
            abs(coordsFixed[0].y - coordsFixed[columnCount].y)
        }

        // Draw each point
        val buffer = effect.buffer

        coordsFixed.forEachIndexed { index, coord ->
            val pixelOffset = (index + (frameSize * previewIndex)) * 3
            if (pixelOffset < buffer.size) {
                // Draw Buffer
                val r = buffer[pixelOffset].toInt() and 0xFF
                // The mask turns signed bytes into 0..255.
                val g = buffer[pixelOffset + 1].toInt() and 0xFF
                val b = buffer[pixelOffset + 2].toInt() and 0xFF

                fillPaint.color = computeColorForCoordinate(
                    baseColor = Color.rgb(r, g, b),
                    coord = coord,
                    previewShape = this.effect?.previewShape ?: PreviewShapeEntity.Square
                )

                // Make the box
                val box = Rect(
                    coord.x.roundToInt(),
                    coord.y.roundToInt(),
                    (coord.x + boxX).roundToInt(),
                    (coord.y + boxY).roundToInt()
                )

                // Draw it
                bitCanvas.drawRect(box, fillPaint)

                if (drawGrid) {
                    bitCanvas.drawRect(box, strokePaint)
                }
            }
        }

        // The finished bitmap is clipped to a rounded rectangle, with square corners for linear
        // strips.
        val path = Path().apply {
            val radius = if (linear) 0f else context.resources.getDimension(R.dimen.color_corner_radius)
            addRoundRect(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                radius,
                radius,
                Path.Direction.CW
            )
        }
        canvas.clipPath(path)
        canvas.drawBitmap(bitmap, 0f, 0f, fillPaint)
        // The offscreen bitmap is built anew on each draw and freed right after it is copied to
        // the view canvas.
        bitmap.recycle()
    }

    private val frameSize get() = effect?.coords?.size ?: 0
    /**
     * Counts whole frames as buffer size divided by coords times bytes per LED. Integer division
     * drops a trailing partial frame, and no coords gives 0.
     */
    private val totalFrames get() = ((effect?.coords?.size ?: 0).takeIf { it > 0 }?.let { it * Led.Profile.RGB.bytesPerLed })
        ?.let {
            ((effect?.buffer?.size ?: 0) / it)
        } ?: 0


    private fun resetAspect() {
        // Makes the view square; layoutParams must already be set or the !! throws.
        layoutParams = layoutParams!!.also { it.height = it.width }
    }

    fun setBackground(
        @DrawableRes background: Int,
        resetAspect: Boolean = false,
    ) {
        setImageWithBackground(0, background, resetAspect)
    }

    /**
     * Never completes while period is positive, so the ticker only stops when its job is
     * cancelled. A period of 0 emits once and completes.
     */
    private fun tickerFlow(period: Long) = flow {
        emit(Unit) // Emit immediately
        while (period > 0) {
            delay(period)
            emit(Unit)
        }
    }

    /**
     * Turns frames per second into a tick period: 24 fps gives 1000 / 24 = 41.67, rounded to 42
     * ms. A null rate gives 0, so the ticker emits once.
     */
    private fun Double?.toFrameIntervalMillis() = (1000.0.takeIf { this != null }?.let { it / (this ?: 0.0) } ?: 0.0).roundToLong()

    fun bind(model: EffectsGalleryModelFrameBuffer?) {
        val linear = model?.previewShape == PreviewShapeEntity.Linear

        // Linear previews get a shorter height
        layoutParams = layoutParams!!.also { it.height = if (linear) (it.width / 5.5).toInt() else it.width }

        if (model == null) {
            // No model: show the placeholder
            setImageWithBackground(
                if (linear) R.drawable.ic_effect_placeholder_linear else R.drawable.ic_effect_placeholder,
                0,
                false
            )
        } else if (model.item.isCustomEffect && !model.item.hasSource) {
            // Custom effects without a source show a gray drawing instead of frames.
            setImageWithBackground(
                if (linear) R.drawable.drawing_effect_gray_linear else R.drawable.drawing_effect_gray,
                0,
                false
            )
        } else if (model.buffer.isEmpty()) {
            setImageWithBackground(
                if (linear) R.drawable.ic_effect_placeholder_linear else R.drawable.ic_effect_placeholder,
                0,
                false
            )
        } else if (useSingleFrame && model.buffer.isNotEmpty()) {
            setImageWithBackground(0, 0, false)
            // effect must be set after setImageWithBackground, whose unbind clears it, and before
            // currentFrame, whose setter reads totalFrames. With 40 frames and index 0.5 this
            // gives frame 20, while index 1.0 gives 40 and wraps to 0.
            effect = model
            currentFrame = (totalFrames * model.singleFrameIndex).roundToInt()
            invalidate()
        } else {
            if (model.buffer.isNotEmpty()) {
                setImageWithBackground(0, 0, false)
                effect = model

                // Each tick advances one frame, wrapping through the setter, and redraws. The job
                // is kept so unbind can cancel it.
                job = scope.launch {
                    val tickerFlow = tickerFlow(model.fps.toFrameIntervalMillis())
                    tickerFlow.collect {
                        currentFrame = currentFrame + 1
                        invalidate()
                    }
                }
            } else {
                setImageWithBackground(0, 0, false)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // super draws any drawable or background first; frames are painted only while an effect
        // with at least one whole frame is bound.
        if (totalFrames > 0) generateBitmap(canvas, currentFrame, drawGrid)
    }

    fun setColor(@ColorInt color: Int) {
        // Stops any animation before showing the solid color.
        unbind()
        resetAspect()
        setImageResource(0)
        setBackgroundResource(0)
        setBackgroundColor(color)
        requestLayout()
    }

    fun setImageWithBackground(
        @DrawableRes imageDrawable: Int,
        @DrawableRes background: Int = 0,
        resetAspect: Boolean = false
    ) {
        // Cancels the ticker and clears effect first, so onDraw stops painting frames over the new
        // drawable. A resource id of 0 clears that slot.
        unbind()
        if (resetAspect) resetAspect()
        setBackgroundResource(background)
        setImageResource(imageDrawable)
        requestLayout()
    }

    fun unbind() {
        job?.cancel()
        job = null
        // Clearing effect drops totalFrames to 0, which makes the next onDraw skip frame drawing.
        effect = null
        invalidate()
    }

    companion object {
        const val TAG = "FrameBufferView"
    }
}
