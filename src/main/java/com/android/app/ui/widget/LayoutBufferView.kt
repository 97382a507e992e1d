/*
 * Draws one frame of LED colours onto a device layout, centred inside the view. bind stores the
 * LayoutModel, sizing the view on the first bind, and render stores the frame bytes, the LED
 * profile and a background colour for each grid point; each call schedules a redraw. onDraw first
 * recomputes the layout's image size if it does not fit the view, then draws the image, an
 * optional bounding-box rectangle and the frame. The frame is painted into a layout-sized bitmap:
 * background grid cells first, then a fill and a stroke for each LED coordinate. That bitmap is
 * then drawn through a rounded-corner clip. Nothing beyond the image is drawn until a LayoutModel
 * is bound.
 */
package com.android.app.ui.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import androidx.annotation.ColorInt
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.Led
import com.android.app.ui.ext.addAlphaToColor
import com.android.app.ui.ext.getColor
import com.android.app.ui.model.brush.PixelBrush
import com.android.app.ui.model.layout.LayoutBufferModel
import com.android.app.ui.model.layout.LayoutModel
import com.dorvonix.R
import timber.log.Timber

/**
 * Custom View for rendering render buffers inside a layout model
 */
open class LayoutBufferView @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = LayoutBufferView::class.java.simpleName
    }

    /**
     * Null until bind; after resetLayoutModel the next bind counts as a first bind and can resize
     * the view again.
     */
    protected var layoutModel: LayoutModel? = null
    /**
     * Sets how many bytes each LED takes in currentFrame; stays RGB until the first render.
     */
    protected var ledProfile: Led.Profile = Led.Profile.RGB

    /**
     * Raw LED bytes, ledProfile.bytesPerLed per LED, in the same order as
     * layoutModel.canvasCoords.
     */
    private var currentFrame: ByteArray? = null
    /**
     * Colour for each grid cell, keyed by column and row; while null, renderBackground draws
     * nothing.
     */
    private var currentBackgroundFrame: Map<Point, Int?>? = null
    /**
     * The setter invalidates, so a new fill colour shows on the next draw without another render
     * call.
     */
    @ColorInt
    var backgroundFillColor: Int = context.getColor(R.color.gif_layout_not_mapped)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Anti-aliasing and dithering are off, so the buffer bitmap is copied onto the canvas without
     * smoothing or dither.
     */
    private val bitmapPaint =
        Paint().also {
            it.style = Paint.Style.FILL
            it.isAntiAlias = false
            it.isDither = false
        }

    /**
     * Autosizes the view to the drawing artefact on the first bind, when the layout model asks for it.
     */
    private fun autosize(layoutModel: LayoutModel, isFirstBind: Boolean) {
        // The size is applied only when the model asks for it and no model was bound before, so
        // later binds keep the current size.
        if (isFirstBind && layoutModel.autoSize) {
            layoutParams = layoutParams.apply {
                this.width = layoutModel.layoutWidth
                this.height = layoutModel.layoutHeight
            }
        }
    }

    private fun generateBitmapForFrame(canvas: android.graphics.Canvas, frame: ByteArray?) {
        layoutModel?.also { layoutModel ->

            // Because the bitmap is centred in the parent, and the buffer bitmap will always match the layout size, the target
            // x/y will also be the offset to the origin of the buffer.  If the layout doesn't fit inside the parent,
            // nothing is drawn and the discrepancy is logged.

            Timber.tag(TAG).v("Measurements: canvas=[${canvas.width},${canvas.height}], layout=[${layoutModel.layoutWidth},${layoutModel.layoutHeight}]")
            // Both layout sizes must lie between 1 and the canvas size, inclusive; a zero or
            // oversized layout skips drawing and goes to the log below.
            if ((1..canvas.width).contains(layoutModel.layoutWidth) and
                    (1..canvas.height).contains(layoutModel.layoutHeight)) {

                // The offset centres the layout; for a 300x200 canvas and a 240x200 layout, x is
                // 30 and y is 0.
                var x: Float = (canvas.width - layoutModel.layoutWidth) / 2f
                var y: Float = (canvas.height - layoutModel.layoutHeight) / 2f

                // A new bitmap is made on every draw and recycled once it has been drawn.
                val bufferBitmap = Bitmap.createBitmap(layoutModel.layoutWidth, layoutModel.layoutHeight, Bitmap.Config.ARGB_8888)
                val bitCanvas = Canvas(bufferBitmap)
                renderBackground(layoutModel, bitCanvas)
                // Counts LEDs in canvasCoords order and gives the byte offset ledIt * bpl into the
                // frame.
                var ledIt = 0


                val bpl = ledProfile.bytesPerLed

                layoutModel.canvasCoords.forEachIndexed { _, coord ->
                    val colorValue = if (frame != null) {
                        // The LED's last byte must lie inside the frame: with 3 bytes per LED, LED
                        // 5 reads bytes 15 to 17 and needs a frame of at least 18 bytes. Shorter
                        // frames leave the remaining LEDs transparent.
                        when {
                            (ledIt * bpl + bpl - 1) < (frame.size) -> {
                                val red: Int

                                // Each byte is masked with 0xff so a signed byte such as -1
                                // becomes 255. With 4 bytes, the byte at offset 0 goes to the
                                // fourth argument and bytes 1 to 3 go to the first three. With any
                                // other size, the fourth argument is 0.
                                if (bpl == 4) {
                                    red = ledProfile.getColor((0x000000ff and frame[ledIt * bpl + 1].toInt()).toFloat(), (0x000000ff and frame[ledIt * bpl + 2].toInt()).toFloat(), (0x000000ff and frame[ledIt * bpl + 3].toInt()).toFloat(), (0x000000ff and frame[ledIt * bpl].toInt()).toFloat(), true).addAlphaToColor()
                                } else {
                                    red = ledProfile.getColor((0x000000ff and frame[ledIt * bpl].toInt()).toFloat(), (0x000000ff and frame[ledIt * bpl + 1].toInt()).toFloat(), (0x000000ff and frame[ledIt * bpl + 2].toInt()).toFloat(), 0.0f, true).addAlphaToColor()
                                }
                                // On 3D layouts, coordinates with negative z get bit 0x40 of the
                                // alpha byte set.
                                if (layoutModel.deviceLayout.is3D() && (coord.z < 0.0)) red or 0x40000000 else red
                            }
                            else -> Color.TRANSPARENT
                        }
                    } else Color.TRANSPARENT
                    // The stroke is drawn even when the fill is transparent, so every LED position
                    // stays visible.
                    layoutModel.brush.drawFill(bitCanvas, coord, colorValue)
                    layoutModel.brush.drawStroke(bitCanvas, coord)
                    ledIt++
                }

                // Clips the canvas from outside the border, allowing for rounded corners
                val r = resources.getDimension(R.dimen.color_corner_radius)
                // The clip covers the whole canvas with rounded corners. It is set after
                // setupConditionalBackground has drawn, so only the buffer bitmap is clipped.
                val clip = android.graphics.Path()
                clip.addRoundRect(
                    0f,
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat(),
                    r,
                    r,
                    android.graphics.Path.Direction.CW
                )
                canvas.clipPath(clip)

                canvas.drawBitmap(
                    bufferBitmap,
                    x,
                    y,
                    bitmapPaint
                )

                // Frees the bitmap's pixels; it is not used after being drawn.
                bufferBitmap.recycle()

            } else {
                Timber.tag(TAG)
                    .v("Canvas is smaller than layout size: canvas=[${canvas.width},${canvas.height}], layout=[${layoutModel.layoutWidth},${layoutModel.layoutHeight}]")
            }
        }
    }


    /**
     * Spreads columnCount by rowCount points evenly across canvasBoundingBox. For example, left 0,
     * right 90 and 4 columns give x positions 0, 30, 60 and 90. Each point is painted with its
     * colour from currentBackgroundFrame, beneath the LED fills drawn afterwards.
     */
    private fun renderBackground(
        layoutModel: LayoutModel,
        bitCanvas: Canvas
    ) {
        val layout = layoutModel
        currentBackgroundFrame?.also { frame ->
            val xIncrement =
                ((layoutModel.canvasBoundingBox.right - layoutModel.canvasBoundingBox.left) / (layout.deviceLayout.columnCount - 1)).toFloat()

            val yIncrement =
                ((layoutModel.canvasBoundingBox.bottom - layoutModel.canvasBoundingBox.top) / (layout.deviceLayout.rowCount - 1)).toFloat()

            (0 until layout.deviceLayout.columnCount).forEach { xIt ->
                (0 until layout.deviceLayout.rowCount).forEach { yIt ->
                    val coordEntity =
                        CoordinateEntity(
                            (layoutModel.canvasBoundingBox.left + ( xIt * xIncrement)).toDouble(),
                            (layoutModel.canvasBoundingBox.top + (yIt * yIncrement)).toDouble(),
                            0.0
                        )
                    // Grid cells absent from the background frame or without a colour use
                    // backgroundFillColor.
                    val color = frame[Point(xIt, yIt)] ?: backgroundFillColor

                    layoutModel.brush.drawFill(
                        bitCanvas,
                        coordEntity,
                        color
                    )
                    layoutModel.brush.drawStroke(bitCanvas, coordEntity)
                }
            }
        }
    }

    /**
     * Runs only for models with a bounding box and fills the same centred rectangle the buffer
     * bitmap later covers. Pixel-art layouts get colour 0, which is fully transparent.
     */
    private fun setupConditionalBackground(canvas: android.graphics.Canvas) {
        layoutModel?.takeIf { it.hasBoundingBox }?.also { layoutModel ->

            val rect = android.graphics.Rect(
                (canvas.width - layoutModel.layoutWidth) / 2,
                (canvas.height - layoutModel.layoutHeight) / 2,
                (canvas.width - layoutModel.layoutWidth) / 2 + layoutModel.layoutWidth,
                (canvas.height - layoutModel.layoutHeight) / 2 + layoutModel.layoutHeight
            )

            val boundingBoxPaint = Paint().apply {
                color = if (layoutModel.deviceLayout.isPixelArt()) {
                    0
                } else {
                    resources.getColor(R.color.layout_no_square_box_background, null)
                }
                style = Paint.Style.FILL
            }

            canvas.drawRect(rect, boundingBoxPaint)
        }
    }

    /**
     * Whether this is a first bind is judged by the previous model being null. The model is
     * assigned after invalidate, which only schedules the draw, so the draw uses the new model.
     */
    fun bind(layoutModel: LayoutModel) {
        autosize(layoutModel, this.layoutModel == null)
        layoutModel.refreshImageParams()
        invalidate()
        this.layoutModel = layoutModel
    }

    /**
     * Order matters: size correction, then the image from the superclass, then the bounding box,
     * then the frame on top.
     */
    override fun onDraw(canvas: android.graphics.Canvas) {

        layoutModel?.also { layoutModel ->

            Timber.tag(TAG)
                .v("Measurements before refresh: canvas=[${width},${height}], layout=[${layoutModel.layoutWidth},${layoutModel.layoutHeight}]")
            if (!((1..width).contains(layoutModel.layoutWidth) and
                (1..height).contains(layoutModel.layoutHeight))
            ) {
                // The layout size doesn't fit the view, so recompute it
                layoutModel.refreshImageParams()
            }
        }

        super.onDraw(canvas)

        setupConditionalBackground(canvas)
        generateBitmapForFrame(canvas, currentFrame)
    }

    /**
     * Has an effect only when the brush is a PixelBrush. Turning music on sets a grey stroke
     * colour, and turning it off passes null; the image is then recomputed and redrawn.
     */
    fun onMusicToggled(toggleOn: Boolean) {
        layoutModel?.apply {

            val paint : PixelBrush?= if(brush is PixelBrush){(brush as PixelBrush)}else null

            if (paint != null) {
                paint.updateStrokePaint(if(toggleOn) resources.getColor(R.color.grey30, null) else null)
                refreshImageParams()
                invalidate()
            }
        }
    }

    /**
     * Zero sizes are skipped, so the image is recomputed only once the view has a real size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if ((w != 0) and (h != 0)) {
            layoutModel?.refreshImageParams()
            invalidate()
        }
    }

    /**
     * Background entries are keyed by their x and y truncated to Int. If two entries land on the
     * same point, associate keeps the later one.
     */
    fun render(layoutBufferModel: LayoutBufferModel) {
        currentFrame = layoutBufferModel.frame
        ledProfile = layoutBufferModel.ledProfile
        currentBackgroundFrame = layoutBufferModel.backgroundFrame?.associate {
            Point(it.x.toInt(), it.y.toInt()) to it.color
        }

        invalidate()
    }

    /**
     * Does not redraw. It only makes the next bind count as a first bind.
     */
    fun resetLayoutModel() {
        layoutModel = null
    }
}
