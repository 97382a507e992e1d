/*
 * Turns a compiled mapping preview script into a list of drawable animation frames and picks a
 * preview frame rate. animationBuffer sends the device and its layout coordinates to
 * CompileEffectsRepository and cuts the returned byte buffer into per-frame slices. It decodes
 * each slice twice, as canvas colours for drawing and as packed ints for the LED sequence, and
 * places a thinned-out set of coloured points on a canvas scaled to the layout's aspect ratio.
 * previewFps and ledRadius work apart from the buffer, and the two thresholds decide when an
 * object counts as large and when points get decimated.
 */
package com.dorvonix.mapping.layoutPreview

import androidx.compose.ui.graphics.Color
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.ext.toJsonArray
import com.android.app.repository.CompileEffectsRepository
import com.dorvonix.designSystem.DSColor
import com.dorvonix.mapping.LedSequenceFrame
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.MappableObject
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LayoutPreviewUseCase @Inject constructor(
    private val compileEffectsRepository: CompileEffectsRepository,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {
    
    /**
     * Objects with at least this many LEDs count as large, which drops the preview to its slowest
     * rate.
     */
    private val largeObjectLedCountThreshold = 30000

    /**
     * Above this LED count only every (count / 1500)-th LED is drawn, so a frame holds fewer than
     * 3000 points.
     */
    private val layoutDecimationThreshold = 1500

    suspend fun animationBuffer(
        mappable: MappableObject,
        layout: DeviceLayoutEntity,
        pointSize: Float
    ): List<AnimationFrame> = withContext(Dispatchers.Default) {
        val device = mappable.dorvonixDeviceEntity()
        val layoutJson = layout.coordinates?.toJsonArray().toString()
        val (_, compiled) = compileEffectsRepository.compileMappingPreviewScript(
            device,
            layoutJson
        )
        // A script that compiled to nothing gives no frames.
        val buffer = compiled ?: ByteArray(0)
        // One frame holds bytesPerLed bytes for every coordinate, and a layout without coordinates
        // counts as one LED. E.g. 100 coordinates at 3 bytes give 300 bytes, so a 900-byte buffer
        // yields 3 frames, and any trailing partial frame is dropped by the integer division.
        val bytesPerFrame = (layout.coordinates?.size ?: 1) * mappable.ledProfile.bytesPerLed
        val framesCount = if (bytesPerFrame > 0) buffer.size / bytesPerFrame else 0

        // Scale by aspect ratio to fit the preview canvas
        val xFactor: Float
        var xOffset = 0f
        val yFactor: Float
        var yOffset = 1F

        // The shorter side is scaled down and offset. With pointSize 200, aspectXY 0.5 gives
        // xFactor 0.5 and xOffset 50, while aspectXY 2 gives yFactor 0.5 and yOffset 25.
        if (layout.aspectXY <= 1.0) {
            xFactor = layout.aspectXY.toFloat()
            val diff = (1 - xFactor) * pointSize
            xOffset = diff / 2
            yFactor = 1F
        } else {
            xFactor = 1F
            yFactor = 1F / layout.aspectXY.toFloat()
            val diff = (1 - yFactor) * pointSize
            yOffset = 0F
            yOffset += diff / 4
        }

        buildList(framesCount) {
            for (i in 0 until framesCount) {
                // Each frame gets its own copy of its slice, which is kept as the raw frame in
                // AnimationFrame.
                val frameBuffer = buffer.copyOfRange(
                    i * bytesPerFrame,
                    i * bytesPerFrame + bytesPerFrame
                )
                val frameColors = frameBuffer.toCanvasColors(mappable.ledProfile)
                val frame = LedSequenceFrame(
                    nLeds = layout.coordinates?.size ?: 1,
                    ledColors = frameBuffer.toDeviceColors(mappable.ledProfile)
                )
                // Decimated pairs keep the original LED index, so each point is matched to its own
                // coordinate.
                val points = decimatedColors(
                    ledCount = layout.coordinates?.size ?: 1,
                    frameColors = frameColors
                ).map { (i, color) ->
                    val coordinateEntity = layout.coordinates?.get(i)
                    coloredPoint(
                        coordinate = coordinateEntity,
                        colorInt = color,
                        size = pointSize,
                        offsetX = xOffset,
                        offsetY = yOffset,
                        scaleX = xFactor,
                        scaleY = yFactor,
                    )
                }
                add(
                    AnimationFrame(
                        frame = frameBuffer,
                        ledSequence = frame,
                        points = points
                    )
                )
            }
        }
    }

    private enum class Mode { BASIC, REMOTE, LARGE }

    /**
     * LARGE is checked first, so a large object that is not local still previews at the LARGE
     * rate.
     */
    private fun mode(entity: MappableObject): Mode = when {
        entity.isLarge -> Mode.LARGE
        !entity.isLocal -> Mode.REMOTE
        else -> Mode.BASIC
    }


    /**
     * Radius shrinks with the square root of the LED count: 150 LEDs give 16, rounded and halved
     * to 8, and 600 LEDs give 4. Zero LEDs, or counts so high the value rounds to 0, fall back to
     * 8.
     */
    fun ledRadius(ledsCount: Int, size: Float): Float {
        if (ledsCount == 0) return 8F
        val r = 16F * sqrt(150.0 / ledsCount)
        val radius = round(r).toFloat() / 2
        if (radius == 0F) return 8F
        return radius
    }

    private fun coloredPoint(
        coordinate: CoordinateEntity?,
        colorInt: Int,
        size: Float,
        offsetX: Float,
        offsetY: Float,
        scaleX: Float,
        scaleY: Float
    ): ColoredPoint {
        // A coordinate x of -1 lands at offsetX and 1 at offsetX + size * scaleX. A larger
        // coordinate y gives a smaller canvas y, and a missing coordinate is placed as if all its
        // values were 0.
        val x = offsetX + size * scaleX * ((coordinate?.x?.toFloat() ?: 0F) + 1F) / 2F
        val y = offsetY + size * (1 - (coordinate?.y?.toFloat() ?: 0F)) * scaleY
        val z = size * (coordinate?.z?.toFloat() ?: 0F)

        return ColoredPoint(
            DSColor.layoutPreviewColoredPoint,
            fill = Color(colorInt),
            x = x,
            y = y,
            z = z
        )
    }

    private fun decimatedColors(
        ledCount: Int,
        frameColors: IntArray
    ): List<Pair<Int, Int>> = frameColors
        .mapIndexed { index, color ->
            val modulo = if (ledCount > layoutDecimationThreshold) ledCount / layoutDecimationThreshold else 1
            // ledCount 4000 gives modulo 2, keeping indices 0, 2, 4 and so on for 2000 points. At
            // 1500 or fewer modulo is 1 and every LED is kept.
            if (index % modulo == 0) {
                index to color
            } else {
                null
            }
        }.filterNotNull()

    private val MappableObject.isLarge: Boolean
        get() = ledCount >= largeObjectLedCountThreshold

    /**
     * BASIC clamps the object's frame rate to 8..15, e.g. 30 becomes 15 and 5 becomes 8, while
     * REMOTE and LARGE use fixed rates.
     */
    fun previewFps(entity: MappableObject): Double = when (mode(entity)) {
        Mode.BASIC  -> min(15.0, max(entity.frameRate, 8.0))
        Mode.REMOTE -> 3.0
        Mode.LARGE  -> 0.01
    }
}
