/*
 * Renders LED effect data as raw bytes. getEffectBuffer steps through the frames of an FxConfig,
 * and getFrame samples every layout coordinate at one moment. getPixelColor folds the listed
 * patterns into one color through getBlend, and getFadedPixelColor mixes in an earlier moment or
 * black when a fade applies. Fade timing comes from fadeEffectTimeAndAlpha, which uses only the
 * frame index and config, so each frame is computed independently. Each channel then passes
 * through a gamma curve before being packed per LED, and the frames are laid end to end in one
 * array.
 */
package com.dorvonix.fxwizard.buffer

import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.shader.obj.FxBlend
import com.dorvonix.fxwizard.model.shader.obj.FxBlendType
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.model.shader.obj.FxEffect.FxEffectFadeType
import com.dorvonix.fxwizard.model.shader.obj.FxEffect.FxEffectFadeType.black
import com.dorvonix.fxwizard.model.shader.obj.FxEffect.FxEffectFadeType.loop
import com.dorvonix.fxwizard.model.shader.obj.FxEffect.FxEffectFadeType.none
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.model.shader.obj.FxPatternType.gradient
import com.dorvonix.fxwizard.model.shader.obj.FxPatternType.plasma
import com.dorvonix.fxwizard.model.shader.obj.FxPatternType.solid
import com.dorvonix.fxwizard.model.shader.obj.FxPatternType.sparkle
import com.dorvonix.fxwizard.model.shader.obj.FxPatternType.stripes
import com.dorvonix.fxwizard.model.shader.obj.FxPatternType.sun
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

@ExperimentalUnsignedTypes
object BufferBuilder {

    /**
     * Gamma exponent offered to callers of getFrame or getEffectBuffer; their own default of 1.0
     * gives a linear curve.
     */
    const val BUFFER_GAMMA_CORRECTION = 2.5

    /**
     * Applies the gamma curve to a single color channel. If the result is not a number, the original value is kept.
     */
    fun UByte.applyGammaCorrection(gamma: Double): UByte {
        // Normalizes the channel to 0..1 before the curve and scales back afterwards; e.g. 128
        // with gamma 2.5 gives 0.502^2.5 ≈ 0.178, times 255 ≈ 45.5.
        val multiplier = gammaCorrected(this.toDouble() / 255.0, gamma)
        val value = multiplier * 255.0
        if (value.isNaN()) return this

        // Converting through UInt drops the fraction, so the 45.5 above is stored as 45.
        return value.toUInt().toUByte()
    }

    /**
     * The gamma correction curve definition x^gamma
     */
    fun gammaCorrected(value: Double, gamma: Double): Double {
        // value should be between 0 and 1.0
        return value.pow(gamma)
    }

    /**
     * Decides which other moment to mix into the frame at currentFrame and with what weight; both
     * values stay null when no fade applies, and getFadedPixelColor then renders the frame
     * plainly.
     */
    private fun fadeEffectTimeAndAlpha(
        config: FxConfig,
        interval: Double,
        currentFrame: Int,
        fadeType: FxEffectFadeType
    ): Pair<Double?, Double?> {
        var fromFrameTime: Double? = null
        var fromFrameAlpha: Double? = null
        when (fadeType) {
            loop -> {
                // The loop fade covers the last fps frames; e.g. fps 30, 90 frames, frame 75
                // leaves 15 remaining, so (30 - 15) / 30 = 0.5 is both the sample time and the
                // alpha, rising to 29/30 on frame 89.
                if (config.totalFrames - currentFrame < config.fps) {
                    // Within the last second, blend with the matching frame from the start so the loop joins smoothly
                    val frameOffset = (config.fps - (config.totalFrames - currentFrame)) * interval
                    fromFrameTime = frameOffset
                    fromFrameAlpha = fromFrameTime
                }
            }
            black -> {
                // Integer division, so an odd fps such as 25 gives 12-frame fades.
                val halfSecond = config.fps / 2
                // Fade-out is tested first, so in an effect shorter than one second a frame inside
                // both windows only fades out. With fps 30 and 90 frames, frame 80 leaves 10,
                // giving time 5/30 and alpha 1/3; frame 89 reaches alpha 14/15.
                if (config.totalFrames - currentFrame < halfSecond) {
                    val frameOffset = (halfSecond - (config.totalFrames - currentFrame)) * interval
                    fromFrameTime = frameOffset
                    // Fade out: the black frame's alpha grows towards the end of the effect
                    fromFrameAlpha = fromFrameTime * 2
                } else if (currentFrame < halfSecond) {
                    // Fade in: the black frame's alpha shrinks from 1.0 -> 0 at the start of the effect
                    fromFrameTime = currentFrame * interval
                    // Frame 0 gets alpha 1, fully black, and frame 14 at fps 30 gets 1 - 28/30 ≈
                    // 0.07. For black the time only has to be non-null, since the black pixel does
                    // not depend on it.
                    fromFrameAlpha = 1 - fromFrameTime * 2
                }
            }
            none -> {
                // No fade
            }
        }
        return Pair(fromFrameTime, fromFrameAlpha)
    }

    /**
     * Renders one pixel at currentTime and, when both fade values are present, mixes the fade
     * source over it; a normal blend falls through getBlend's default branch, so the result is
     * current * (1 - alpha) + source * alpha.
     */
    private fun getFadedPixelColor(
        coord: FxLayoutCoord,
        ledProfile: FxLedProfile,
        patterns: List<FxPattern>,
        currentTime: Double,
        blend: Boolean,
        fadeFrameTime: Double?,
        fadeFrameAlpha: Double?,
        fadeType: FxEffectFadeType
    ): UByteArray {
        // If the time is defined, we may want to apply an alpha. Define this
        val fromFrame = fadeFrameTime?.let {
            return@let when (fadeType) {
                // All four channels are zero, so fading toward this source darkens every channel,
                // the fourth included.
                black -> {
                    // Black fade in/out
                    ubyteArrayOf(0u, 0u, 0u, 0u)
                }
                else -> {
                    getPixelColor(coord, ledProfile, patterns, fadeFrameTime, blend)
                }
            }
        }
        val currentFrame = getPixelColor(coord, ledProfile, patterns, currentTime, blend)
        return if (fromFrame != null && fadeFrameAlpha != null) {
            getBlend(currentFrame, fromFrame, FxBlend(type = FxBlendType.normal, value = fadeFrameAlpha))
        } else currentFrame
    }

    /**
     * Builds one frame with one group of numBytes bytes per coordinate, in coordinate order, so
     * with numBytes 4 the second LED starts at byte 4.
     */
    fun getFrame(
        patterns: List<FxPattern>,
        ledProfile: FxLedProfile,
        layout: FxLayout,
        currentTime: Double,
        blend: Boolean = true,
        alternativeCoordinates: List<FxLayoutCoord>? = null,
        aspectRatio: Float? = null,
        fadeFrameTime: Double? = null,
        fadeFrameAlpha: Double? = null,
        fadeType: FxEffectFadeType = none,
        gammaCorrection: Double = 1.0
    ): UByteArray {
        // Alternative coordinates replace the layout's points entirely, and the buffer is sized
        // from whichever list is used.
        val coords = alternativeCoordinates ?: layout.coordinates
        var index = 0
        val buffer = UByteArray(coords.size * ledProfile.numBytes)
        val aspect = aspectRatio ?: layout.aspectRatio
        for (coord in coords) {
            // Only x is scaled, stretching pattern space horizontally before sampling; e.g. aspect
            // 2 maps x 0.5 to 1.0.
            val alteredCoord = FxLayoutCoord(coord.x * aspect, coord.y, coord.z)
            val pixelColor = getFadedPixelColor(
                alteredCoord,
                ledProfile,
                patterns,
                currentTime,
                blend,
                fadeFrameTime,
                fadeFrameAlpha,
                fadeType
            )
            val roundIndex = index * ledProfile.numBytes
            // Four-byte LEDs receive the pattern's fourth channel first, followed by channels 0, 1
            // and 2.
            if (ledProfile.numBytes == 4) {
                buffer[roundIndex] = pixelColor[3].applyGammaCorrection(gammaCorrection)
                buffer[roundIndex + 1] = pixelColor[0].applyGammaCorrection(gammaCorrection)
                buffer[roundIndex + 2] = pixelColor[1].applyGammaCorrection(gammaCorrection)
                buffer[roundIndex + 3] = pixelColor[2].applyGammaCorrection(gammaCorrection)
            } else {
                // Standard RGB pixels
                buffer[roundIndex] = pixelColor[0].applyGammaCorrection(gammaCorrection)
                buffer[roundIndex + 1] = pixelColor[1].applyGammaCorrection(gammaCorrection)
                buffer[roundIndex + 2] = pixelColor[2].applyGammaCorrection(gammaCorrection)
            }

            index++
        }

        return buffer
    }

    /**
     * Folds the patterns in list order over a starting FxColor.black(). With blend on, each
     * pattern is combined with the running color through its own blend. With blend off, each
     * pattern replaces the previous one, leaving the last. An empty list returns the starting
     * color.
     */
    private fun getPixelColor(
        coord: FxLayoutCoord,
        ledProfile: FxLedProfile,
        patterns: List<FxPattern>,
        currentTime: Double,
        blend: Boolean
    ): UByteArray {
        var color = FxColor.black()
        for (pattern in patterns) {
            // Pattern types without a branch here are computed as solid.
            val patternColor = when (pattern.type) {
                solid -> PatternsBuilder.computeSolidPattern(coord, currentTime, pattern.getConfig(ledProfile))
                plasma -> PatternsBuilder.computePlasmaPattern(coord, currentTime, pattern.getConfig(ledProfile))
                stripes -> PatternsBuilder.computeStripesPattern(coord, currentTime, pattern.getConfig(ledProfile))
                gradient -> PatternsBuilder.computeGradientPattern(coord, currentTime, pattern.getConfig(ledProfile))
                sun -> PatternsBuilder.computeSunPattern(coord, currentTime, pattern.getConfig(ledProfile))
                sparkle -> PatternsBuilder.computeSparklePattern(coord, currentTime, pattern.getConfig(ledProfile))
                else -> PatternsBuilder.computeSolidPattern(coord, currentTime, pattern.getConfig(ledProfile))
            }

            // A pattern whose blend is null contributes nothing here, because getBlend then
            // weights it by 0.
            color = if (blend) getBlend(color, patternColor, pattern.blend) else patternColor
        }

        return color
    }

    // Combines both colors with the blend mode, then mixes the result over the first color by the blend value
    fun getBlend(
        firstColor: UByteArray,
        secondColor: UByteArray,
        blend: FxBlend?
    ): UByteArray {
        // Blend types without a branch, including a null blend, keep the second color as the blend
        // result, so the final mix is a straight crossfade.
        var algorithmColor: UByteArray = secondColor

        // A null blend gives weight 0, so the result equals firstColor. All four channels are
        // read, so both arrays need at least four entries.
        val value = blend?.value ?: 0.0
        when (blend?.type) {
            // Colour burn computes 255 - (255 - a) * 256 / (b + 1), floored at 0; the +1 keeps b =
            // 0 from dividing by zero. E.g. a 200, b 127 gives 255 - 55 * 2 = 145.
            FxBlendType.colourBurn -> {
                val firstChannel0 = firstColor[0].toFloat()
                algorithmColor = ubyteArrayOf(
                    max(255f - ((255f - firstChannel0) * 256.0f / (secondColor[0].toFloat() + 1.0f)), 0.0f).toUInt().toUByte(),
                    max(255f - ((255f - firstColor[1].toFloat()) * 256.0f / (secondColor[1].toFloat() + 1.0f)), 0.0f).toUInt().toUByte(),
                    max(255f - ((255f - firstColor[2].toFloat()) * 256.0f / (secondColor[2].toFloat() + 1.0f)), 0.0f).toUInt().toUByte(),
                    max(255f - ((255f - firstColor[3].toFloat()) * 256.0f / (secondColor[3].toFloat() + 1.0f)), 0.0f).toUInt().toUByte()
                )
            }
            FxBlendType.difference -> {
                algorithmColor = ubyteArrayOf(
                    abs(firstColor[0].toFloat() - secondColor[0].toFloat()).toUInt().toUByte(),
                    abs(firstColor[1].toFloat() - secondColor[1].toFloat()).toUInt().toUByte(),
                    abs(firstColor[2].toFloat() - secondColor[2].toFloat()).toUInt().toUByte(),
                    abs(firstColor[3].toFloat() - secondColor[3].toFloat()).toUInt().toUByte()
                )
            }
            // Multiply stays within 0..255: 128 and 128 give 16384 / 255 ≈ 64.25, stored as 64.
            FxBlendType.multiply -> {
                algorithmColor = ubyteArrayOf(
                    ((firstColor[0].toFloat() * secondColor[0].toFloat()) / 255.0f).toUInt().toUByte(),
                    ((firstColor[1].toFloat() * secondColor[1].toFloat()) / 255.0f).toUInt().toUByte(),
                    ((firstColor[2].toFloat() * secondColor[2].toFloat()) / 255.0f).toUInt().toUByte(),
                    ((firstColor[3].toFloat() * secondColor[3].toFloat()) / 255.0f).toUInt().toUByte()
                )
            }
            // Screen inverts the product of the inverted channels: 128 and 128 give 255 - 127 *
            // 127 / 255 ≈ 191.75, stored as 191.
            FxBlendType.screen -> {
                algorithmColor = ubyteArrayOf(
                    (255.0f - ((255.0f - firstColor[0].toFloat()) * (255.0f - secondColor[0].toFloat())) / 255.0f).toUInt().toUByte(),
                    (255.0f - ((255.0f - firstColor[1].toFloat()) * (255.0f - secondColor[1].toFloat())) / 255.0f).toUInt().toUByte(),
                    (255.0f - ((255.0f - firstColor[2].toFloat()) * (255.0f - secondColor[2].toFloat())) / 255.0f).toUInt().toUByte(),
                    (255.0f - ((255.0f - firstColor[3].toFloat()) * (255.0f - secondColor[3].toFloat())) / 255.0f).toUInt().toUByte()
                )
            }
            FxBlendType.chMax -> {
                algorithmColor = ubyteArrayOf(
                    max(firstColor[0].toFloat(), secondColor[0].toFloat()).toUInt().toUByte(),
                    max(firstColor[1].toFloat(), secondColor[1].toFloat()).toUInt().toUByte(),
                    max(firstColor[2].toFloat(), secondColor[2].toFloat()).toUInt().toUByte(),
                    max(firstColor[3].toFloat(), secondColor[3].toFloat()).toUInt().toUByte()
                )
            }
            else -> { }
        }
        // Linear mix by the weight, truncated per channel: first 100, blended 200 and weight 0.5
        // give 150.
        return ubyteArrayOf(
            ((firstColor[0].toFloat() * (1 - value)) + (algorithmColor[0].toFloat() * value)).toUInt().toUByte(),
            ((firstColor[1].toFloat() * (1 - value)) + (algorithmColor[1].toFloat() * value)).toUInt().toUByte(),
            ((firstColor[2].toFloat() * (1 - value)) + (algorithmColor[2].toFloat() * value)).toUInt().toUByte(),
            ((firstColor[3].toFloat() * (1 - value)) + (algorithmColor[3].toFloat() * value)).toUInt().toUByte()
        )
    }

    /**
     * Renders totalFrames frames back to back into one array of coordinates * numBytes *
     * totalFrames bytes; with zero frames the array is empty.
     */
    fun getEffectBuffer(
        config: FxConfig,
        patterns: List<FxPattern>,
        fadeType: FxEffectFadeType,
        gammaCorrection: Double = 1.0
    ): UByteArray {
        val buffer = UByteArray(config.layout.coordinates.size * config.ledProfile.numBytes * config.totalFrames)
        // Frame i is rendered at i / fps seconds, e.g. frame 45 at 1.5 s for fps 30.
        val interval = 1.0 / config.fps.toDouble()
        val profile = config.ledProfile
        val layout = config.layout
        val numFrames = config.totalFrames
        if (numFrames > 0) {
            for ((index, _) in (0 until numFrames).withIndex()) {
                val frameBuffer = when (fadeType == none) {
                    true -> getFrame(
                        patterns = patterns,
                        ledProfile = profile,
                        layout = layout,
                        currentTime = index * interval,
                        gammaCorrection = gammaCorrection
                    )
                    false -> {
                        // Fades use the current frame index and a time shifted by one second
                        val (fadeFrameTime, fadeFrameAlpha) = fadeEffectTimeAndAlpha(
                            config,
                            interval,
                            index,
                            fadeType
                        )
                        // Starting the current time at 1 second places the fade source times,
                        // which run from 0 to just under 1, before the first frame's time. A
                        // loop's last frame, mixed mostly with the pattern at 1 - interval,
                        // therefore leads straight into frame 0 at 1.0.
                        getFrame(
                            patterns = patterns,
                            ledProfile = profile,
                            layout = layout,
                            currentTime = 1 + index * interval,
                            fadeFrameTime = fadeFrameTime,
                            fadeFrameAlpha = fadeFrameAlpha,
                            fadeType = fadeType,
                            gammaCorrection = gammaCorrection
                        )
                    }
                }

                // Every frame has the same size because getFrame uses the same layout coordinates
                // as the sizing above, so frame i starts at i * frame size; e.g. 10 LEDs at 3
                // bytes put frame 2 at byte 60.
                val offset = index * frameBuffer.size

                for (frameIdx in frameBuffer.indices) {
                    // As we iterate frames in order ensure that we copy into the correct range
                    buffer[offset + frameIdx] = frameBuffer[frameIdx]
                }
            }
        }

        return buffer
    }
}
