package com.dorvonix.sceneeditor.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Size
import com.dorvonix.fxwizard.buffer.BufferBuilder
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.utils.ColorsUtils
import com.dorvonix.fxwizard.utils.PatternUtils
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Generates a preview bitmap for a pattern.
 *
 * @param solidPattern The pattern rendered in the preview.
 * @param layout The layout used for pattern generation.
 * @param size The desired size of the bitmap.
 * @param aspectRatio The aspect ratio of the bitmap frame (default is 1.0).
 * @param ledProfile The LED profile used for pattern generation.
 * @param useARGB Whether the bitmap uses ARGB_8888 instead of RGB_565 (default is true).
 * @param layoutColor Color written into the first color of the pattern's palette (default is 0).
 * @param fillPaint Paint filler
 * @param strokePaint Stroke paint
 * @param minPadding Padding added to the radius when the scaled width is smaller than it
 * @return The generated bitmap.
 */
@Suppress("LongParameterList")
fun generatePreviewBitmap(
    solidPattern: FxPattern,
    layout: FxLayout,
    size: Size,
    aspectRatio: Float = 1f,
    ledProfile: FxLedProfile,
    useARGB: Boolean = true,
    layoutColor: Int = 0,
    fillPaint: Paint,
    strokePaint: Paint,
    minPadding: Float = 0f,
): Bitmap {
    var ledsDstSize = size.width
    val height = size.height
    var radius = getRadius(ledsDstSize, layout.coordinates.size, )
    // Height follows the width and aspect ratio. For example, width 300 at aspect 1.5 gives 200.
    var finalHeight = (ledsDstSize.toFloat() * (1 / aspectRatio)).roundToInt()

    // When the width-derived height won't fit, both sides shrink by height/finalHeight. For
    // example, width 200, height 100 and aspect 1 give 200, ratio 0.5, and a 100×100 result.
    if (finalHeight > height) {
        val ratio = height.toFloat() / finalHeight.toFloat()
        finalHeight = (finalHeight.toFloat() * ratio).roundToInt()
        ledsDstSize = (ledsDstSize.toFloat() * ratio).roundToInt()
        // If the shrunken width is narrower than the LED radius, the width becomes one padded
        // diameter so at least one circle fits.
        if (ledsDstSize < radius) {
            radius = (radius + minPadding / 2).roundToInt()
            ledsDstSize = radius * 2
        }
    }

    val bitmapConfig = if (useARGB) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
    val bitmap = Bitmap.createBitmap(ledsDstSize, finalHeight, bitmapConfig)

    drawSimpleFrame(
        canvas = Canvas(bitmap),
        frame = getSolidFrame(solidPattern, ledProfile, layout, layoutColor),
        width = ledsDstSize,
        height = finalHeight,
        layoutCircleDiameter = radius * 2f,
        coordinates = layout.coordinates,
        aspectRatio = 1f,
        lp = ledProfile,
        fillPaint = fillPaint,
        strokePaint = strokePaint,
    )

    // The frame is centred on a square of side max(width, height). For example, 100×60 becomes
    // 100×100 with top offset 20.
    val finalDualBitmap = Bitmap.createBitmap(
        max(ledsDstSize, finalHeight),
        max(ledsDstSize, finalHeight),
        bitmapConfig,
    )

    val left = (finalDualBitmap.width - ledsDstSize) / 2f
    val top = (finalDualBitmap.height - finalHeight) / 2f

    Canvas(finalDualBitmap).drawBitmap(bitmap, left, top, fillPaint)
    return finalDualBitmap
}

private fun getSolidFrame(
    solidPattern: FxPattern,
    ledProfile: FxLedProfile,
    layout: FxLayout,
    layoutColor: Int,
    aspectRatio: Float = 1f,
): UByteArray {
    // Falls back to palette 0 when no selected palette matches this LED profile.
    val selectedPalette = solidPattern.selectedPalette?.firstOrNull { it.ledProfile == ledProfile }?.index
    val customPalette = solidPattern.palettes?.get(selectedPalette ?: 0)
    val solidColor = ColorsUtils.getFxColorFromIntColor(layoutColor)
    // Writes layoutColor into the pattern's own first palette color. Nothing changes when there
    // are no palettes or the color list is empty.
    customPalette?.colors?.let {
        it.getOrNull(0)?.apply {
            x = solidColor.x
            y = solidColor.y
            z = solidColor.z
            w = solidColor.w
        }
    }
    // Renders a single frame at time zero.
    return BufferBuilder.getFrame(
        patterns = listOf(solidPattern),
        ledProfile = ledProfile,
        layout = layout,
        time = 0.0,
        autonomousBuffer = false,
        coordinatesOverride = layout.coordinates,
        deviceFps = aspectRatio
    )
}

@OptIn(ExperimentalUnsignedTypes::class)
@Suppress("UnusedPrivateMember")
private fun drawSimpleFrame(
    canvas: Canvas?,
    frame: UByteArray,
    width: Int,
    height: Int,
    layoutCircleDiameter: Float,
    coordinates: List<FxLayoutCoord>?,
    aspectRatio: Float,
    lp: FxLedProfile,
    fillPaint: Paint,
    strokePaint: Paint,
) {
    val ledR = layoutCircleDiameter / 2

    val bpp = lp.numBytes

    val xRange = -1f..1f

    var i = 0
    coordinates?.forEachIndexed { index, coord ->
        if (coord.z in xRange) {
            i++
            if (i == (coordinates.size / coordinates.size) || coordinates.size <= coordinates.size) {
                val coordinateFullScale =
                    PatternUtils.coordToFullScale(coord, width.toDouble(), height.toDouble())
                // The frame buffer is indexed by the LED's position in the full coordinate list
                val offset = index * bpp
                // LEDs whose start offset lies past the buffer are skipped.
                if (offset < frame.size) {
                    val color: Int
                    // Four-byte LEDs carry the byte at offset last. Three-byte LEDs get 0 there.
                    if (bpp == 4) {
                        color = ColorsUtils.getColorFromLedProfile(
                            frame[offset + 1].toFloat(),
                            frame[offset + 2].toFloat(),
                            frame[offset + 3].toFloat(),
                            frame[offset].toFloat(),
                            lp,
                            true,
                        )
                    } else {
                        color = ColorsUtils.getColorFromLedProfile(
                            frame[offset].toFloat(),
                            frame[offset + 1].toFloat(),
                            frame[offset + 2].toFloat(),
                            0f,
                            lp,
                            true,
                        )
                    }
                    fillPaint.color = color
                    // The shift moves circles inward by ledR.toInt() + 1 at the edges and by zero
                    // at the centre. For example, with ledR 5.5, x=0 shifts +6 and x=width shifts
                    // −6.
                    val circleH = ((1f - (coordinateFullScale.y / height.toDouble() * 2f)).toFloat()) * (ledR.toInt() + 1)
                    val circleW = ((1f - (coordinateFullScale.x / width.toDouble() * 2f)).toFloat()) * (ledR.toInt() + 1)
                    canvas?.drawCircle(coordinateFullScale.x.toFloat() * (aspectRatio) + circleW, coordinateFullScale.y.toFloat() + circleH, ledR, fillPaint)
                    // The stroke is drawn after the fill so the outline stays visible.
                    canvas?.drawCircle(coordinateFullScale.x.toFloat() * (aspectRatio) + circleW, coordinateFullScale.y.toFloat() + circleH, ledR, strokePaint)
                }
                i = 0
            }
        }
    }
}
