/*
 * Draws an LED layout as outlined circles inside an image view, filling each circle with the
 * colour that the current frame buffer gives that LED. bind takes a DetailModel, sizes a drawing
 * area to the layout's aspect ratio, picks an LED radius and turns the layout's coordinates into
 * pixel positions kept in coords. render stores a byte frame and asks for a redraw; onDraw then
 * builds a bitmap of the circles, centres it on the canvas and lets the image view draw its own
 * content on top. Drawing is skipped until bind has set effect.
 */
package com.brilalia.com.presentation.ui.features.gallery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Size
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.dorvonix.R
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.utils.ColorsUtils
import com.brilalia.com.presentation.model.DetailModel
import com.brilalia.com.presentation.ui.ext.getScreenHeight
import com.brilalia.com.presentation.ui.ext.getScreenWidth
import com.brilalia.com.presentation.ui.ext.toPx
import kotlin.math.roundToInt
import kotlin.math.sqrt

class LayoutBufferView : AppCompatImageView {
    val fillPaint = Paint()
    val strokePaint = Paint()
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var radius: Int = 0
    /**
     * Pixel centres inside the bitmap, rebuilt by bind; z is carried over unchanged so drawing can
     * tell LEDs with negative z from the rest.
     */
    var coords: MutableList<FxLayoutCoord> = mutableListOf()
    var effect: DetailModel? = null
    /**
     * Last frame given to render; onDraw reads it on every redraw, and null leaves only the
     * outlines.
     */
    var currentFrame: ByteArray? = null
    var primaryColor: Int = Color.argb(255, 225, 196, 152)
    var primaryColorAlpha: Int = Color.argb(128, 225, 196, 152)
    private var baseMargin = 0

    /**
     * All three constructors repeat the same colour lookup and paint setup, so a change to one
     * must be copied to the others.
     */
    constructor(context: Context) : super(context) {
        // runCatching keeps the built-in fallback colour if the resource lookup throws.
        primaryColor = runCatching { ContextCompat.getColor(context, R.color.colorPrimary) }.getOrDefault(primaryColor)
        primaryColorAlpha = runCatching { ContextCompat.getColor(context, R.color.colorCircleLed) }.getOrDefault(primaryColorAlpha)

        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.isDither = false
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.isDither = false
        strokePaint.strokeWidth = 2f
        strokePaint.color = primaryColor
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        primaryColor = runCatching { ContextCompat.getColor(context, R.color.colorPrimary) }.getOrDefault(primaryColor)
        primaryColorAlpha = runCatching { ContextCompat.getColor(context, R.color.colorCircleLed) }.getOrDefault(primaryColorAlpha)

        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.isDither = false
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.isDither = false
        strokePaint.strokeWidth = 2f
        strokePaint.color = primaryColor
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        primaryColor = runCatching { ContextCompat.getColor(context, R.color.colorPrimary) }.getOrDefault(primaryColor)
        primaryColorAlpha = runCatching { ContextCompat.getColor(context, R.color.colorCircleLed) }.getOrDefault(primaryColorAlpha)

        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.isDither = false
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.isDither = false
        strokePaint.strokeWidth = 2f
        strokePaint.color = primaryColor
    }

    fun bind(effect: DetailModel) {
        this.effect = effect
        coords.clear()
        // baseMargin is never changed from 0, so getSize starts from the view's full current
        // width.
        val viewSize = getSize(effect.layout.aspectRatio, baseMargin.toDouble())
        imageWidth = viewSize.width
        imageHeight = viewSize.height
        
        val screenWidth = context.getScreenWidth().toDouble()
        val screenHeight = context.getScreenHeight().toDouble()
        // On a 2400-pixel screen max / 35 is about 68.6, capped to 15; with 600 LEDs sqrt(150 /
        // 600) is 0.5, so radius becomes 7.
        val max = maxOf(screenWidth, screenHeight)
        // LED radius grows with screen size and shrinks as the LED count rises
        radius = ((minOf(max / 35.0, 15.0)) * sqrt(150.0 / effect.layout.coordinates.size)).toInt()
        
        // Keeps at least one LED diameter across, so coordX - radius below is not negative.
        if (imageWidth < radius * 2) {
            imageWidth = radius * 2
        }
        
        val coordX = imageWidth / 2
        val coordY = imageHeight
        
        // With imageWidth 200, imageHeight 100 and radius 10, coordX is 100: x 0.5 gives 45 + 100
        // = 145, and y 0.5 gives 0.5 * 80 = 40, so 100 - 10 - 40 = 50; larger y moves up because
        // canvas y grows downward.
        effect.layout.coordinates.forEach { coord ->
            val cx = coord.x * (coordX - radius)
            val cy = coord.y * (coordY - (radius * 2))
            coords.add(FxLayoutCoord(cx + coordX, coordY - radius - cy, coord.z))
        }
        // The radius shrinks only after positions are set, so placement uses the larger value
        // while the drawn circles pull in by a quarter of the converted stroke width, in integer
        // division.
        radius -= strokePaint.strokeWidth.toInt().toPx / 4
        invalidate()
    }

    fun render(frame: ByteArray?) {
        currentFrame = frame
        invalidate()
    }

    fun generateBitmapForFrame(canvas: Canvas, frame: ByteArray?) {
        effect?.let { model ->
            val bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
            val bitmapCanvas = Canvas(bitmap)
            val ledProfile = model.ledProfile
            val numBytes = ledProfile.numBytes

            coords.forEachIndexed { ledIndex, ledCoord ->
                val color: Int
                if (frame != null) {
                    // Checks that this LED's last byte is inside the frame: with 3 bytes per LED,
                    // LED 4 reads bytes 12 to 14, so the frame needs at least 15 bytes, or the LED
                    // gets no fill.
                    if (ledIndex * numBytes + (numBytes - 1) < frame.size) {
                        val offset = ledIndex * numBytes
                        // With 4 bytes the first byte goes in as the fourth argument and the next
                        // three as the first three; each byte is masked with 0xFF to turn Kotlin's
                        // signed byte into 0 to 255.
                        if (numBytes == 4) {
                            color = ColorsUtils.getColorFromLedProfile(
                                (frame[offset + 1].toInt() and 0xFF).toFloat(),
                                (frame[offset + 2].toInt() and 0xFF).toFloat(),
                                (frame[offset + 3].toInt() and 0xFF).toFloat(),
                                (frame[offset].toInt() and 0xFF).toFloat(),
                                ledProfile,
                                useCompleteBuffer = true
                            )
                        } else {
                            color = ColorsUtils.getColorFromLedProfile(
                                (frame[offset].toInt() and 0xFF).toFloat(),
                                (frame[offset + 1].toInt() and 0xFF).toFloat(),
                                (frame[offset + 2].toInt() and 0xFF).toFloat(),
                                0f,
                                ledProfile,
                                useCompleteBuffer = true
                            )
                        }
                        
                        if (model.layoutType == "3d" && ledCoord.z < 0.0) {
                            // A 3d LED with negative z keeps its RGB and is drawn with alpha 0x40,
                            // so it shows dimmer than the LEDs in front.
                            fillPaint.color = (color and 0x00FFFFFF) or 0x40000000
                        } else {
                            fillPaint.color = color
                        }

                        bitmapCanvas.drawCircle(ledCoord.x.toFloat(), ledCoord.y.toFloat(), radius.toFloat(), fillPaint)
                    }
                }
                
                // The outline is drawn for every LED even when there is no frame data, dimmed for
                // 3d LEDs with negative z.
                if (model.layoutType == "3d" && ledCoord.z < 0.0) {
                    strokePaint.color = primaryColorAlpha
                } else {
                    strokePaint.color = primaryColor
                }
                
                bitmapCanvas.drawCircle(ledCoord.x.toFloat(), ledCoord.y.toFloat(), radius.toFloat(), strokePaint)
            }
            
            // Centred on the canvas: a 1080-pixel-wide canvas with a 1000-pixel image gets a left
            // offset of 40.
            canvas.drawBitmap(
                bitmap, 
                (canvas.width - imageWidth) / 2f, 
                (canvas.height - imageHeight) / 2f, 
                fillPaint
            )
            bitmap.recycle()
        }
    }

    /**
     * aspectXY is width over height. A 1000 by 400 view with aspect 2.0 first gives 1000 by 500;
     * 500 exceeds 400, so both sides scale by 0.8 to 800 by 400.
     */
    fun getSize(aspectXY: Float, margin: Double): Size {
        val currentW = this.width
        val currentH = this.height
        
        var computedWidth = (currentW - 2 * margin).roundToInt()
        val aspectYX = 1 / aspectXY
        var computedHeight = (computedWidth * aspectYX).roundToInt()
        
        // The range 1 until computedHeight skips a view whose height is still 0, leaving the
        // unscaled size.
        if (currentH in 1 until computedHeight) {
             val correction = currentH.toDouble() / computedHeight
             computedHeight = (computedHeight * correction).roundToInt()
             computedWidth = (computedWidth * correction).roundToInt()
        } else if (currentW in 1 until computedWidth) {
             val correction = currentW.toDouble() / computedWidth
             computedWidth = (computedWidth * correction).roundToInt()
             computedHeight = (computedHeight * correction).roundToInt()
        }
        return Size(computedWidth, computedHeight)
    }

    /**
     * The LED bitmap goes down first, so the image view's own drawable is painted over it.
     */
    override fun onDraw(canvas: Canvas) {
        generateBitmapForFrame(canvas, currentFrame)
        super.onDraw(canvas)
    }
}
