/*
 * Renders LED effect frames from a byte buffer, where each LED takes numBytes consecutive bytes
 * that are decoded into a color through the LED profile. Drawing goes one of two ways: grid
 * layouts plot one pixel per coordinate, and other layouts draw bordered circles at the layout's
 * 3D coordinates, kept within a z range and thinned to a maximum count. Setting buffer schedules a
 * redraw on the main thread, and onDraw paints only for the CPU render type. The two createBitmap
 * methods draw the same data into offscreen bitmaps. onMeasure fixes initialWidth once, and the
 * circle path uses it as its drawing width.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Size
import android.view.View
import androidx.core.content.ContextCompat
import com.dorvonix.R
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.utils.ColorsUtils
import com.dorvonix.fxwizard.utils.FxWizardExtensions
import com.dorvonix.fxwizard.utils.PatternUtils
import com.brilalia.com.presentation.ui.ext.getScreenHeight
import com.brilalia.com.presentation.ui.ext.getScreenWidth
import kotlin.ExperimentalUnsignedTypes
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

@ExperimentalUnsignedTypes
class SDEffectPreviewWidget : View {
    /**
     * Every constructor calls init, so the lateinit paints exist before onDraw or a bitmap export
     * touches them.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * While this or its config is null, onDraw draws nothing, the bitmap exports come back blank
     * and onMeasure leaves the layout alone.
     */
    var uiModel: FxPreviewUI? = null
    /**
     * The setter posts invalidate through the main looper, so a frame can be assigned from any
     * thread and the redraw still runs on the UI thread later.
     */
    var buffer: UByteArray = ubyteArrayOf()
        set(value) {
            field = value
            Handler(Looper.getMainLooper()).post {
                invalidate()
            }
        }
    /**
     * A value of -1 means not yet measured, and drawSimpleFrame falls back to measuredWidth until
     * onMeasure fixes this value.
     */
    var initialWidth = -1
    lateinit var squareCoordinates: List<FxLayoutCoord>
    /**
     * Negative values are clamped, so -5 is stored as 0.
     */
    var additionalHeight: Int = 0
        set(value) {
            field = if (value <= 0) 0 else value
        }

    /**
     * A stroke paint with width 0 draws one-pixel hairline points on grid layouts.
     */
    private lateinit var fillStrokePaint: Paint
    private lateinit var fillPaint: Paint
    private lateinit var strokePaint: Paint

    /**
     * For grid layouts it draws points at the given coordinates, scaled to width. For other
     * layouts it ignores the coordinates argument and draws circles for config.layout.coordinates.
     */
    private fun drawSimpleFrame(
        canvas: Canvas?,
        coordinates: List<FxLayoutCoord>?,
        buffer: UByteArray,
        config: FxConfig,
        width: Int,
        gridLayout: Boolean
    ) {
        if(gridLayout) {
            val bytes = config.ledProfile.numBytes
            coordinates?.forEachIndexed { index, posXY ->
                val pos = PatternUtils.coordToFullScaleGrid(
                    posXY,
                    width
                )

                // The LED's bytes start at index times bytes, so with 3 bytes LED 5 reads bytes 15
                // to 17.
                val finalIndex = index * bytes

                // A coordinate whose bytes run past the end of the buffer is skipped, so a short
                // buffer lights only the first LEDs.
                if (bytes == 4 && finalIndex + 3 < buffer.size
                    || bytes != 4 && finalIndex + 2 < buffer.size
                ) {
                    fillStrokePaint.color = if (bytes == 4) {
                        // For 4-byte profiles the first byte is passed as the fourth argument and
                        // the next three as the first three; masking with 0xff keeps each value in
                        // 0..255.
                        ColorsUtils.getColorFromLedProfile(
                            (buffer[finalIndex + 1].toInt() and 0xff).toFloat(),
                            (buffer[finalIndex + 2].toInt() and 0xff).toFloat(),
                            (buffer[finalIndex + 3].toInt() and 0xff).toFloat(),
                            (buffer[finalIndex].toInt() and 0xff).toFloat(),
                            config.ledProfile,
                            true
                        )
                    } else {
                        // Three-byte profiles pass 0 as the fourth channel.
                        ColorsUtils.getColorFromLedProfile(
                            (buffer[finalIndex].toInt() and 0xff).toFloat(),
                            (buffer[finalIndex + 1].toInt() and 0xff).toFloat(),
                            (buffer[finalIndex + 2].toInt() and 0xff).toFloat(),
                            0f,
                            config.ledProfile,
                            true
                        )
                    }
                    canvas?.drawPoint(pos.x.toFloat(), pos.y.toFloat(), fillStrokePaint)
                }
            }
            // Returning here keeps grid layouts from also getting circles.
            return
        }
        val actualWidth = if(initialWidth == -1) measuredWidth ; else initialWidth
        val height = measuredHeight

        // The radius is half of layoutCircleDiameter when set; otherwise it comes from the larger
        // screen side and the coordinate count.
        val radius = config.layoutCircleDiameter?.let { it / 2f } ?: FxWizardExtensions.getRadius(
            max(context.getScreenWidth(), context.getScreenHeight()),
            config.layout.coordinates.size
        )

        // This counts in-range coordinates since the last circle drawn.
        var counter = 0

        val bytes = config.ledProfile.numBytes
        // Without a filter the z range defaults to -1..1.
        val zMin = config.filter?.layoutZMin ?: -1f
        val zMax = config.filter?.layoutZMax ?: 1f
        val fxConfigFilter = config.filter

        config.layout.coordinates.forEachIndexed { index, posXYZ ->
            val zDepth = config.layout.coordinates[index].z
            if (zDepth in zMin..zMax) {
                counter++
                // Only every n-th coordinate in the z range is drawn, so that at most the filter's max count is shown
                val squareCounterFilter = fxConfigFilter?.layoutMaxCoordsNumber ?: config.layout.coordinates.size
                // This uses integer division: with 100 coordinates and a maximum of 25, every 4th
                // in-range coordinate is drawn; with a maximum of 30, every 3rd. When the count is
                // at or below the maximum, all in-range coordinates are drawn.
                if(counter == config.layout.coordinates.size / squareCounterFilter
                    || config.layout.coordinates.size <= squareCounterFilter) {
                    counter = 0
                    val pos = PatternUtils.coordToFullScale(
                        posXYZ,
                        actualWidth.toDouble(),
                        height.toDouble()
                    )

                    val finalIndex = index * bytes
                    // The shift moves a circle inward by radius+1 at the top edge, by nothing at
                    // the centre and outward by the same at the bottom, so edge circles stay
                    // inside the view. For example, radius 10.4 gives 11 at y=0.
                    val heightShift =
                        (radius.toInt() + 1) * (1 - (pos.y / height) * 2f).toFloat()
                    val widthShift =
                        (radius.toInt() + 1) * (1 - (pos.x / actualWidth) * 2f).toFloat()

                    if (bytes == 4 && finalIndex + 3 < buffer.size
                        || bytes != 4 && finalIndex + 2 < buffer.size
                    ) {
                        fillPaint.color = if (bytes == 4) {
                            ColorsUtils.getColorFromLedProfile(
                                (buffer[finalIndex + 1].toInt() and 0xff).toFloat(),
                                (buffer[finalIndex + 2].toInt() and 0xff).toFloat(),
                                (buffer[finalIndex + 3].toInt() and 0xff).toFloat(),
                                (buffer[finalIndex].toInt() and 0xff).toFloat(),
                                config.ledProfile,
                                true
                            )
                        } else {
                            ColorsUtils.getColorFromLedProfile(
                                (buffer[finalIndex].toInt() and 0xff).toFloat(),
                                (buffer[finalIndex + 1].toInt() and 0xff).toFloat(),
                                (buffer[finalIndex + 2].toInt() and 0xff).toFloat(),
                                0f,
                                config.ledProfile,
                                true
                            )
                        }
                        // The fill is drawn first and the border on top with the same geometry, so
                        // every LED gets an outline. X is scaled by the layout aspect ratio before
                        // shifting.
                        canvas?.drawCircle(
                            (pos.x.toFloat() * config.layout.aspectRatio + widthShift.toFloat()),
                            (pos.y.toFloat() + heightShift.toFloat()),
                            radius.toFloat(),
                            fillPaint
                        )
                        canvas?.drawCircle(
                            (pos.x.toFloat() * config.layout.aspectRatio + widthShift.toFloat()),
                            (pos.y.toFloat() + heightShift.toFloat()),
                            radius.toFloat(),
                            strokePaint
                        )
                    }
                }
            }
        }

    }

    private fun init(context: Context, attrs: AttributeSet?) {
        fillStrokePaint = Paint()
        fillStrokePaint.style = Paint.Style.STROKE
        fillStrokePaint.strokeWidth = 0f

        fillPaint = Paint()
        fillPaint.style = Paint.Style.FILL

        strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        // Only the circle border color comes from resources; the fill colors are set per LED while
        // drawing.
        strokePaint.color = ContextCompat.getColor(context, R.color.previewCirclesBorderColor)
    }

    /**
     * RGB_565 drops alpha, so useARGB decides whether transparency survives. For grid layouts the
     * size comes from gridSize when both sides are positive, and otherwise from a square of
     * floor(sqrt(count)): 64 coordinates give 8x8 and 50 give 7x7. The max with 1 keeps an empty
     * list at 1x1.
     */
    fun createBitmapFromFrame(buffer: UByteArray, coordinates: List<FxLayoutCoord>?, gridLayout: Boolean, useARGB: Boolean, gridSize: Size? = null): Bitmap {
        val imageConfig = if (useARGB) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565

        val bitmap = if(gridLayout) {
            if(gridSize?.width != null && gridSize.width > 0 && gridSize.height > 0)  Bitmap.createBitmap(gridSize.width, gridSize.height, imageConfig); else {
                if (coordinates != null) {
                    val side = max(1, sqrt(coordinates.size.toDouble()).toInt())
                    Bitmap.createBitmap(side, side, imageConfig)
                } else {
                    Bitmap.createBitmap(measuredWidth, measuredHeight, imageConfig)
                }
            }

        } else {
            Bitmap.createBitmap(measuredWidth, measuredHeight, imageConfig)
        }
        val canvas = Canvas(bitmap)

        // Grid drawing scales to the bitmap width, but the circle path still measures against the
        // view's own width and height.
        uiModel?.config?.let { drawSimpleFrame(canvas, coordinates, buffer, it, bitmap.width, gridLayout) }
        return bitmap
    }

    /**
     * Only the first coordinates.size / gridSize.width coordinates are used, and they are redrawn
     * once for each y from 0 through gridSize.height, shifted down y pixels. For example, 30
     * coordinates with width 10 repeat the first 3 on every row.
     */
    fun createBitmapFromFrameForLinear(buffer: UByteArray, coordinates: List<FxLayoutCoord>?, useARGB: Boolean, gridSize: Size): Bitmap {
        val imageConfig = if (useARGB) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        val bitmap = Bitmap.createBitmap(gridSize.width, gridSize.height, imageConfig)

        val canvas = Canvas(bitmap)

        uiModel?.config?.let { config ->
            val bytes = config.ledProfile.numBytes

            if(gridSize.height >= 0) {
                for(y in (0..gridSize.height)) {
                    coordinates?.subList(0, coordinates.size / gridSize.width)?.forEachIndexed { index, posXY ->
                        val pos = PatternUtils.coordToFullScaleGrid(
                            posXY,
                            bitmap.width
                        )
                        // The shift is applied after scaling, so the offset is in bitmap pixels.
                        pos.y += y
                        val finalIndex = index * bytes

                        // When the buffer is too short the previous paint color is kept, so the
                        // point still appears, drawn in the last decoded color.
                        fillStrokePaint.color = getColorFromBuffer(config.ledProfile, buffer, bytes, finalIndex) ?: fillStrokePaint.color
                        canvas.drawPoint(pos.x.toFloat(), pos.y.toFloat(), fillStrokePaint)
                    }
                }
            }
        }

        return  bitmap
    }

    /**
     * This uses the same channel mapping and bounds rule as drawSimpleFrame and returns null when
     * the buffer ends before this LED's last byte.
     */
    fun getColorFromBuffer(ledProfile: FxLedProfile, buffer: UByteArray, numBytes: Int, index: Int): Int? {
        var color: Int? = null
        if (numBytes == 4 && index + 3 < buffer.size) {
            color = ColorsUtils.getColorFromLedProfile(
                (buffer[index + 1].toInt() and 0xff).toFloat(),
                (buffer[index + 2].toInt() and 0xff).toFloat(),
                (buffer[index + 3].toInt() and 0xff).toFloat(),
                (buffer[index].toInt() and 0xff).toFloat(),
                ledProfile,
                true
            )
        }

        if (numBytes != 4 && index + 2 < buffer.size) {
            color =  ColorsUtils.getColorFromLedProfile(
                (buffer[index].toInt() and 0xff).toFloat(),
                (buffer[index + 1].toInt() and 0xff).toFloat(),
                (buffer[index + 2].toInt() and 0xff).toFloat(),
                0f,
                ledProfile,
                true
            )
        }

        return color
    }


    /**
     * The view draws the buffer itself only when the render type is CPU; with any other render
     * type nothing is drawn here.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        uiModel?.config?.let { config ->
            if(uiModel?.renderType ==  FxPreviewUI.RenderType.CPU) {
                drawSimpleFrame(canvas, config.layout.coordinates, buffer, config, measuredWidth, config.layout.gridLayout)
            }
        }
    }

    /**
     * The first measure that has a uiModel sets initialWidth and grows the layout params. Width
     * 300 with additionalHeight 20 and aspect ratio 1.5 gives initialWidth 320 and a layout width
     * of round((300+20)*1.5) = 480, with the height growing by 20. After that initialWidth is no
     * longer -1, so later measures leave the params as they are.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if(initialWidth == -1) {
            uiModel?.let {
                initialWidth = measuredWidth + additionalHeight
                layoutParams.width = ((layoutParams.width  + additionalHeight) * it.config.layout.aspectRatio).roundToInt()
                layoutParams.height = layoutParams.height + additionalHeight
            }
        }
    }
}
