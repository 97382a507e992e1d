/*
 * Renders a scrolling or static line of text into an ARGB_8888 bitmap and passes it on as raw
 * pixel bytes. getTextBitmap builds the paint from the config's color, font and zoom, measures the
 * text and works out its x position for the given time. It then clears the bitmap, draws the text,
 * copies the pixels out and recycles the bitmap. decodeTextBitmapDataIntoBitmap turns such bytes
 * back into a bitmap of a given size.
 */
package com.dorvonix.tools.compile.effectsnative

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.util.Size
import android.util.SizeF

import androidx.core.content.res.ResourcesCompat

import com.android.app.entity.Led
import com.android.app.entity.wizard.buffer.TextConfig
import com.android.app.entity.wizard.buffer.TextRenderedImage
import com.android.app.ui.ext.getColor
import com.dorvonix.data.R

import dagger.hilt.android.qualifiers.ApplicationContext

import java.nio.ByteBuffer

import javax.inject.Inject

import timber.log.Timber

class TextEffectManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {


    companion object {
        const val TAG = "TextEffectManager"
    }

    /**
     * For RGBW, ledProfile.getColor combines the four channels into one display color, and that
     * color's red, green and blue are used. Other profiles take the first three entries directly,
     * truncated to Int. Text size is the preview or normal dimension multiplied by zoom.
     */
    private fun getTextPaint(textConfig: TextConfig, ledProfile: Led.Profile, patternPreview: Boolean): Paint {
        val red: Int
        val green: Int
        val blue: Int



        when (ledProfile) {
            Led.Profile.RGBW -> {
                val display: Int = ledProfile.getColor(
                    red = textConfig.textColor[0].toFloat(),
                    green = textConfig.textColor[1].toFloat(),
                    blue = textConfig.textColor[2].toFloat(),
                    white = textConfig.textColor[3].toFloat(),
                    normalize = true,
                )
                red = Color.red(display)
                green = Color.green(display)
                blue = Color.blue(display)
            }

            else -> {
                red = textConfig.textColor[0].toInt()
                green = textConfig.textColor[1].toInt()
                blue = textConfig.textColor[2].toInt()
            }
        }
        // Alpha is fixed at 255, so the text is always opaque.
        val textColor = Color.argb(255, red, green, blue)
        val typeface = Typeface.create(
            ResourcesCompat.getFont(context, R.font.font_native_effect_text),
            Typeface.NORMAL
        )
        return Paint().apply {
            color = textColor
            textSize = context.resources.getDimensionPixelSize(
                if (patternPreview) R.dimen.native_effect_text_size_preview
                else R.dimen.native_effect_text_size
            ).toFloat() * textConfig.zoom.toFloat()
            isAntiAlias = true
            this.typeface = typeface
        }


    }

    /**
     * A zero speed pins the text at shiftX. Otherwise the text moves speed * 100 pixels per time
     * unit and wraps over canvas width plus text width, staying within -textWidth..canvas width.
     * Example: canvas 200, text 50, shiftX 0, speed -1 and one unit elapsed give -100 % 250 =
     * -100, because the remainder keeps its sign. That is below -50, so the position becomes 150.
     */
    private fun getTextPosition(canvas: Canvas, config: TextConfig, textBounds: Rect, currentTime: Double): PointF {
        // Calculate the horizontal position based on the speed and time elapsed

        if (config.speed == 0.0)
            return PointF(config.shiftX.toFloat(), config.shiftY.toFloat())

        val elapsedTime = currentTime - config.startTime
        val totalDistance = elapsedTime * config.speed * 100.0f

        // Calculate the total travel distance including screen width and text width
        val totalTravelDistance = canvas.width + textBounds.width()

        var horizontalPosition = (config.shiftX.toFloat() + totalDistance) % totalTravelDistance
        while (horizontalPosition > canvas.width) {
            horizontalPosition -= totalTravelDistance
        }
        while (horizontalPosition < -textBounds.width()) {
            horizontalPosition += totalTravelDistance
        }
        return PointF(horizontalPosition.toFloat(), config.shiftY.toFloat())
    }


    /**
     * data must hold at least width * height * 4 bytes. Any exception is logged and null is
     * returned.
     */
    fun decodeTextBitmapDataIntoBitmap(data: ByteArray, size: SizeF): Bitmap? {
        return runCatching {
            Bitmap.createBitmap(
                size.width.toInt(),
                size.height.toInt(),
                Bitmap.Config.ARGB_8888
            ).also {
                it.copyPixelsFromBuffer(ByteBuffer.wrap(data))
            }
        }.onFailure { Timber.tag("BufferBuilder").e(it) }.getOrNull()
    }

    fun extractTextBitmapData(bitmap: Bitmap): ByteArray {
        // rowBytes * height is the size of the bitmap's whole pixel data, so the returned backing
        // array holds every row.
        val byteBuffer = ByteBuffer.allocate(bitmap.rowBytes * bitmap.height)
        bitmap.copyPixelsToBuffer(byteBuffer)
        return byteBuffer.array()
    }

    fun getTextBitmap(textConfig: TextConfig, ledProfile: Led.Profile, currentTime: Double = 0.0, patternPreview: Boolean): TextRenderedImage {

        val text = textConfig.text
        val textPaint = getTextPaint(textConfig, ledProfile, patternPreview)
        // Bounds are measured before the position is computed, because the wrap depends on the
        // text width.
        val bounds = Rect()

        // Create a bitmap where we'll draw the text
        textPaint.getTextBounds(text, 0, text.length, bounds)
        val bitmap = Bitmap.createBitmap(textConfig.width.toInt(), textConfig.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)

        // Get the updated position of the text
        val textPosition = getTextPosition(canvas, textConfig, textBounds = bounds, currentTime)

        // Clearing leaves everything except the glyphs transparent. drawText takes y as the
        // baseline, so adding the text height puts the top of the text near shiftY.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // Draw the text onto the bitmap
        canvas.drawText(text, textPosition.x, textPosition.y + bounds.height(), textPaint)
        val extractTextBitmapData = extractTextBitmapData(bitmap)
        // rowBytes is read before recycle, since the bitmap cannot be used afterwards.
        val rowBytes = bitmap.rowBytes
        bitmap.recycle()
        return TextRenderedImage(extractTextBitmapData, Size(textConfig.width.toInt(), textConfig.height.toInt()), bytesPerRow = rowBytes, bytesPerPixel = 4, position = textPosition)
    }
}
