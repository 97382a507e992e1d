/*
 * Renders LED effects into flat byte buffers. getConfig turns each EffectPatternEntity into a
 * PatternConfig, and getPixelColor evaluates and layers those configs at one coordinate and time.
 * getFrameV2 repeats that for every layout coordinate, gamma-corrects the channels and packs them
 * as RGB or WRGB bytes. getEffectBuffer renders config.totalFrames frames back to back and can
 * fade the edges to black or blend the end into the start, while getFrame renders one frame with
 * optional coordinate and aspect-ratio overrides. TEXT configs are shared mutable state: getConfig
 * renders their bitmap once, and getFrameV2 replaces it before any pixel of each frame is read.
 */
package com.dorvonix.tools.compile.effectsnative

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.Led
import com.android.app.entity.wizard.buffer.AlternateColorsConfig
import com.android.app.entity.wizard.buffer.PatternConfig
import com.android.app.entity.wizard.buffer.PlasmaConfig
import com.android.app.entity.wizard.buffer.SolidConfig
import com.android.app.entity.wizard.buffer.SparkleConfig
import com.android.app.entity.wizard.buffer.SunConfig
import com.android.app.entity.wizard.buffer.TextConfig
import com.android.app.entity.wizard.effect.CustomEffectEntity.FadeType
import com.android.app.entity.wizard.effect.EffectBlendEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ui.ext.applyGammaCorrection
import com.dorvonix.tools.compile.effectsnative.PatternsBuilder.computeGradientPattern
import com.dorvonix.tools.compile.effectsnative.PatternsBuilder.computePlasmaPattern
import com.dorvonix.tools.compile.effectsnative.PatternsBuilder.computeSolidPattern
import com.dorvonix.tools.compile.effectsnative.PatternsBuilder.computeSparklePattern
import com.dorvonix.tools.compile.effectsnative.PatternsBuilder.computeStripesPattern
import com.dorvonix.tools.compile.effectsnative.PatternsBuilder.computeSunPattern
import com.dorvonix.tools.compile.effectsnative.PatternsBuilder.computeTextPattern
import com.dorvonix.tools.compile.effectsnative.PatternsBuilder.getBlend
import dagger.Lazy
import javax.inject.Inject

/**
 * TextEffectManager comes through dagger.Lazy, so it is only obtained when getConfig or getFrameV2
 * first meets a TEXT pattern; later get() calls return the same instance.
 */
class BufferBuilder @Inject constructor(
    val textEffectManager: Lazy<TextEffectManager>
) {

    /**
     * Returns (fadeFrameTime, fadeFrameAlpha) for one frame, or (null, null) outside the fade
     * window.
     */
    private fun fadeEffectTimeAndAlpha(
        config: EffectConfigEntity,
        frameDurationInSeconds: Double,
        frameIndex: Int,
        fadeType: FadeType
    ): Pair<Double?, Double?> {
        // The first value is the time at which the fade source is evaluated and the second is its
        // blend amount; getFadedPixelColor treats a null time as no fade.
        return when (fadeType) {
            FadeType.loop -> {
                // Loop fade covers the last fps frames. With fps=30 and totalFrames=300, frame 270
                // has 30 frames left and gets (null, null). Frame 271 has 29 left, so framesToFade
                // is 1 and both values are 1/30. Frame 299 has 1 left, so both values are 29/30 ≈
                // 0.967.
                if (config.totalFrames - frameIndex < config.fps) {
                    val framesToFade = config.fps - (config.totalFrames - frameIndex)
                    // Time and alpha are the same number, so the blend toward the early frames of
                    // the effect grows in step with how far the fade source has advanced toward 1
                    // s.
                    val time = framesToFade * frameDurationInSeconds
                    time to time
                } else {
                    null to null
                }
            }
            FadeType.black -> {
                // Black fade spans fps / 2 frames at each end. The end check is tested first, so
                // in an effect shorter than fps frames a frame that fits both windows takes the
                // fade-out branch.
                val fadeFrameTime = config.fps / 2
                when {
                    config.totalFrames - frameIndex < fadeFrameTime -> {
                        // With fps=30 (15 fade frames) and totalFrames=300, frame 286 has 14 left,
                        // so framesToFade is 1 and alpha is 2/30 ≈ 0.067. Frame 299 has 1 left, so
                        // framesToFade is 14 and alpha is 28/30 ≈ 0.933.
                        val framesToFade = fadeFrameTime - (config.totalFrames - frameIndex)
                        val time = framesToFade * frameDurationInSeconds
                        // The time value only has to be non-null here, because getFadedPixelColor
                        // uses a fixed black color for this fade type instead of evaluating
                        // patterns at it.
                        time to time * 2
                    }
                    frameIndex < fadeFrameTime -> {
                        // Fade-in starts fully black at frame 0 (alpha 1) and drops by 2/fps per
                        // frame; with fps=30, frame 14 gives 1 - 28/30 ≈ 0.067.
                        val time = frameIndex * frameDurationInSeconds
                        time to 1 - time * 2
                    }
                    else -> {
                        null to null
                    }
                }
            }
            FadeType.none -> {
                // Without a fade, getFadedPixelColor returns the plain pattern color.
                null to null
            }
        }
    }

    /**
     * Computes the pattern color at currentTime and, when a fade is active, blends a fade color
     * over it with fadeFrameAlpha as the amount. Loop fades re-evaluate the same patterns at
     * fadeFrameTime, so each looped pixel costs two full pattern evaluations.
     */
    private fun getFadedPixelColor(
        coord: CoordinateEntity,
        patterns: List<Pair<EffectPatternEntity, PatternConfig>>,
        currentTime: Double,
        blend: Boolean,
        fadeFrameTime: Double?,
        fadeFrameAlpha: Double?,
        fadeType: FadeType
    ): UByteArray {

        val fadeFrameColor: UByteArray? = if (fadeFrameTime == null) {
            null
        } else {
            if (fadeType == FadeType.black) {
                // All four channels are zero, the fourth (written as the white channel in
                // getFrameV2) included, so the fade drives every channel toward off.
                ubyteArrayOf(0u, 0u, 0u, 0u)
            } else {
                getPixelColor(coord, patterns, fadeFrameTime, blend)
            }
        }

        val pixelColor = getPixelColor(coord, patterns, currentTime, blend)

        // The fade is applied only when both values are present; a time without an alpha, or an
        // alpha without a time, leaves the pixel unfaded.
        return if (fadeFrameColor == null || fadeFrameAlpha == null) {
            pixelColor
        } else {
            // The fade color goes in the second argument, the slot getPixelColor uses for the
            // layer laid over the accumulated result, with a NORMAL blend whose amount is
            // fadeFrameAlpha.
            getBlend(
                pixelColor,
                fadeFrameColor,
                EffectBlendEntity(EffectBlendEntity.Type.NORMAL, fadeFrameAlpha)
            )
        }
    }

    /**
     * Renders one frame from already built pattern configs into bytesPerLed bytes per layout
     * coordinate, in coordinate order.
     */
    private fun getFrameV2(
        patterns: List<Pair<EffectPatternEntity, PatternConfig>>,
        ledProfile: Led.Profile,
        layout: EffectLayoutEntity,
        currentTime: Double,
        blend: Boolean = true,
        fadeFrameTime: Double? = null,
        fadeFrameAlpha: Double? = null,
        fadeType: FadeType = FadeType.none,
        gammaCorrection: Double = 1.0,
        sourceUuid: String = ""
    ): UByteArray {

        // For example, 50 coordinates on a 4-byte profile give a 200-byte buffer.
        val buffer = UByteArray(layout.coordinates.size * ledProfile.bytesPerLed)
        // w and h put the aspect ratio on one axis and 1 on the other. aspectRatio 2 gives w=2 and
        // h=1, so below y is halved and x kept. aspectRatio 0.5 gives w=1 and h=0.5, so x is
        // halved and y kept.
        var w = if (layout.aspectRatio > 1f) layout.aspectRatio else 1f
        var h = if (layout.aspectRatio <= 1f) layout.aspectRatio else 1f


        val startTime = System.currentTimeMillis()

        // Render the text bitmap of each text pattern for the current time
        patterns.filter { it.first.type == EffectPatternEntity.Type.TEXT }.forEach {
            // The cast holds when the pair came from getConfig, which always builds a TextConfig
            // for TEXT. The bitmap is written into that shared config, so computeTextPattern sees
            // the image for this frame's time, rendered with patternPreview off.
            val textConfig = it.second as TextConfig
            textConfig.renderedFrameImageInfo = textEffectManager.get()
                .getTextBitmap(
                    textConfig,
                    ledProfile,
                    currentTime,
                    patternPreview = false
                )
        }

        // Each coordinate is scaled into the aspect-corrected space, then colored from all
        // patterns together, fade included; z passes through unchanged.
        layout.coordinates.forEachIndexed { idx, coordinates ->

            val fixCoordinates = CoordinateEntity(
                x = coordinates.x * h,
                y = coordinates.y / w,
                z = coordinates.z
            )

            val pixelColor = getFadedPixelColor(
                coord = fixCoordinates,
                patterns = patterns, currentTime = currentTime, blend = blend,
                fadeFrameTime = fadeFrameTime, fadeFrameAlpha = fadeFrameAlpha,
                fadeType = fadeType
            )

            // Coordinate index 5 starts at byte 20 on a 4-byte profile and at byte 15 on a 3-byte
            // one.
            var offset = idx * ledProfile.bytesPerLed
            // Four-byte profiles write pixelColor[3] first, then r, g, b. Any other bytesPerLed
            // takes the three-byte branch, which drops pixelColor[3]. Every channel passes through
            // applyGammaCorrection with the same gammaCorrection value, 1.0 by default.
            if (ledProfile.bytesPerLed == 4) {
                buffer.set(offset, pixelColor[3].applyGammaCorrection(gammaCorrection)) //w
                buffer.set(offset + 1, pixelColor[0].applyGammaCorrection(gammaCorrection)) //r
                buffer.set(offset + 2, pixelColor[1].applyGammaCorrection(gammaCorrection)) //g
                buffer.set(offset + 3, pixelColor[2].applyGammaCorrection(gammaCorrection)) //b
            } else {
                buffer.set(offset, pixelColor[0].applyGammaCorrection(gammaCorrection)) //r
                buffer.set(offset + 1, pixelColor[1].applyGammaCorrection(gammaCorrection)) //g
                buffer.set(offset + 2, pixelColor[2].applyGammaCorrection(gammaCorrection)) //b
            }
        }

        return buffer
    }

    /**
     * Folds the patterns in list order over a black start color and returns black for an empty
     * list. With blend on, each pattern's color is combined with the accumulated result using that
     * pattern's own blend setting, so later patterns sit on top. With blend off, every pattern is
     * still computed but only the last one's color survives.
     */
    private fun getPixelColor(
        coord: CoordinateEntity,
        patterns: List<Pair<EffectPatternEntity, PatternConfig>>,
        currentTime: Double,
        blend: Boolean
    ): UByteArray {
        var result: UByteArray = EffectColorEntity.black()

        // The compute function is chosen by pattern.type; each reads its fields from the paired
        // config, so the config class must match the type as getConfig builds it.
        patterns.forEach { (pattern, patternConfig) ->

            val patternColor = when (pattern.type) {
                EffectPatternEntity.Type.SOLID -> {
                    // SOLID reads only its config, so its color is the same at every coordinate
                    // and time.
                    computeSolidPattern(
                        patternConfig
                    )
                }
                EffectPatternEntity.Type.PLASMA -> {
                    computePlasmaPattern(
                        coord, currentTime, patternConfig
                    )
                }
                EffectPatternEntity.Type.STRIPES -> {
                    computeStripesPattern(
                        coord, currentTime, patternConfig
                    )
                }
                EffectPatternEntity.Type.GRADIENT -> {
                    computeGradientPattern(
                        coord, currentTime, patternConfig
                    )
                }
                EffectPatternEntity.Type.SUN -> {
                    computeSunPattern(
                        coord, currentTime, patternConfig
                    )
                }
                EffectPatternEntity.Type.SPARKLE -> {
                    computeSparklePattern(
                        coord, currentTime, patternConfig
                    )
                }
                EffectPatternEntity.Type.TEXT -> {
                    computeTextPattern(coord, currentTime, patternConfig)
                }
                else -> {
                    // Types without their own case fall back to computeSolidPattern, fed with
                    // whatever config getConfig built for them.
                    computeSolidPattern(
                        patternConfig
                    )
                }
            }

            // pattern.blend is only consulted when blend is on; getEffectBuffer always passes
            // true.
            result = if (blend) {
                getBlend(result, patternColor, pattern.blend)
            } else {
                patternColor
            }
        }

        return result
    }

    /**
     * Converts one pattern entity into the mutable PatternConfig its compute function reads. Most
     * branches take the palette selected for this ledProfile, read numeric attributes by key
     * fragment and copy up to seven palette colors into color1..color7. Fields that have no source
     * value keep the config class defaults.
     */
    fun getConfig(
        patternEntity: EffectPatternEntity,
        ledProfile: Led.Profile,
        patternPreview: Boolean = false
    ): PatternConfig {
        return when (patternEntity.type) {
            EffectPatternEntity.Type.SOLID -> {
                // The index comes from the first selectedPalette entry whose ledProfile equals the
                // requested one, or 0 if none matches or the list is null. palettes.get throws if
                // that index is past the end of a non-null list, and a null palettes gives a null
                // palette.
                val paletteIndex = patternEntity.selectedPalette?.firstOrNull {
                    it.ledProfile == ledProfile
                }?.index ?: 0
                val palette = patternEntity.palettes?.get(paletteIndex)

                SolidConfig().apply {
                    // Float channels become bytes through toUInt then toUByte. Fractions are
                    // truncated, negatives clamp to 0, and values above 255 keep only the low 8
                    // bits (300f becomes 44). A missing w becomes 0, and an empty palette keeps
                    // the SolidConfig default color.
                    palette?.colors?.getOrNull(0)?.let {
                        color = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                }
            }

            EffectPatternEntity.Type.PLASMA -> {
                // attributes become key/value pairs. Each lookup takes the first pair whose key
                // contains the fragment, so any longer key holding it also matches, and attribute
                // order decides between such keys. PLASMA reads no palette.
                val attributes = patternEntity.attributes.toList()

                val zoomValue = attributes.firstOrNull { it.first.contains("a_zoom") }?.second
                val angleValue = attributes.firstOrNull { it.first.contains("a_angle") }?.second
                val speedValue = attributes.firstOrNull { it.first.contains("a_speed") }?.second

                PlasmaConfig().apply {
                    zoomValue?.let { zoom = it.fullScaleValue }
                    angleValue?.let { angle = it.fullScaleValue }
                    speedValue?.let { speed = it.fullScaleValue }
                }
            }

            // SUN reads angle, speed, shift and zoom attributes plus up to seven palette colors.
            EffectPatternEntity.Type.SUN -> {
                val paletteIndex = patternEntity.selectedPalette?.firstOrNull {
                    it.ledProfile == ledProfile
                }?.index ?: 0
                val palette = patternEntity.palettes?.get(paletteIndex)
                val attributes = patternEntity.attributes.toList()

                val angleValue = attributes.firstOrNull { it.first.contains("a_angle") }?.second
                val speedValue = attributes.firstOrNull { it.first.contains("a_speed") }?.second
                val shiftXValue = attributes.firstOrNull { it.first.contains("a_shift_x") }?.second
                val shiftYValue = attributes.firstOrNull { it.first.contains("a_shift_y") }?.second
                val zoomValue = attributes.firstOrNull { it.first.contains("a_zoom") }?.second

                SunConfig().apply {
                    angleValue?.let { angle = it.fullScaleValue }
                    speedValue?.let { speed = it.fullScaleValue }
                    shiftXValue?.let { shiftX = it.fullScaleValue }
                    shiftYValue?.let { shiftY = it.fullScaleValue }
                    zoomValue?.let { zoom = it.fullScaleValue }
                    // numberOfColors is the full palette size while only seven color slots are
                    // filled below, so a nine-color palette gives numberOfColors 9 with colors 8
                    // and 9 not copied.
                    palette?.colors?.let { numberOfColors = it.size }
                    palette?.colors?.getOrNull(0)?.let {
                        color1 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(1)?.let {
                        color2 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(2)?.let {
                        color3 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(3)?.let {
                        color4 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(4)?.let {
                        color5 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(5)?.let {
                        color6 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(6)?.let {
                        color7 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                }
            }

            // SPARKLE reads only fade and intensity from the attributes, plus the palette colors
            // in the same way as SUN.
            EffectPatternEntity.Type.SPARKLE -> {
                val paletteIndex = patternEntity.selectedPalette?.firstOrNull {
                    it.ledProfile == ledProfile
                }?.index ?: 0
                val palette = patternEntity.palettes?.get(paletteIndex)

                val attributes = patternEntity.attributes.toList()
                val fadeValue = attributes.firstOrNull { it.first.contains("a_fade") }?.second
                val intensityValue =
                    attributes.firstOrNull { it.first.contains("a_intensity") }?.second

                SparkleConfig().apply {
                    fadeValue?.let { fade = it.fullScaleValue }
                    intensityValue?.let { intensity = it.fullScaleValue }
                    // As in SUN, numberOfColors counts the whole palette even though only its
                    // first seven colors are copied.
                    palette?.colors?.let { numberOfColors = it.size }
                    palette?.colors?.getOrNull(0)?.let {
                        color1 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(1)?.let {
                        color2 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(2)?.let {
                        color3 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(3)?.let {
                        color4 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(4)?.let {
                        color5 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(5)?.let {
                        color6 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(6)?.let {
                        color7 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                }
            }

            EffectPatternEntity.Type.TEXT -> {
                val paletteIndex = patternEntity.selectedPalette?.firstOrNull {
                    it.ledProfile == ledProfile
                }?.index ?: 0
                val palette = patternEntity.palettes?.get(paletteIndex)
                val attributes = patternEntity.attributes.toList()
                val speedValue = attributes.firstOrNull { it.first.contains("a_speed") }?.second
                val shiftXValue = attributes.firstOrNull { it.first.contains("a_shift_x") }?.second
                val shiftYValue = attributes.firstOrNull { it.first.contains("a_shift_y") }?.second
                val zoomValue = attributes.firstOrNull { it.first.contains("a_zoom") }?.second
                val textAttributeValue =
                    attributes.firstOrNull { it.first.contains("a_text") }?.second
                val textColorValue =
                    attributes.firstOrNull { it.first.contains("u_text_color") }?.second

                TextConfig().apply {
                    // TEXT reads floatValue instead of fullScaleValue. A present attribute with a
                    // null floatValue sets the field to 0.0, while an absent attribute keeps the
                    // TextConfig default.
                    speedValue?.let { speed = it.floatValue ?: 0.0 }
                    shiftXValue?.let { shiftX = it.floatValue ?: 0.0 }
                    shiftYValue?.let { shiftY = it.floatValue ?: 0.0 }
                    zoomValue?.let { zoom = it.floatValue ?: 0.0 }
                    textAttributeValue?.let { text = it.text }
                    palette?.colors?.let { numberOfColors = it.size }

                    // Falls back to white when the palette color is missing
                    var selectedColor = textColorValue?.paletteColorIndex?.toInt()?.let {
                        // The index is checked against numberOfColors, which is the palette size
                        // when a palette exists and the TextConfig default otherwise. An index
                        // that is too large or negative, a null palette or a missing u_text_color
                        // attribute all give white with 255 in every channel.
                        if (it < numberOfColors) {
                            palette?.colors?.getOrNull(it)
                        } else {
                            null
                        }
                    } ?: EffectColorEntity(255f, 255f, 255f, 255f)
                    textColor = ubyteArrayOf(
                        selectedColor.x.toUInt().toUByte(),
                        selectedColor.y.toUInt().toUByte(),
                        selectedColor.z.toUInt().toUByte(),
                        (selectedColor.w?.toUInt() ?: 0u).toUByte(),
                    )
                    // The bitmap is rendered at time 0.0 with the caller's patternPreview flag.
                    // getFrameV2 overwrites it for each frame it draws, so only code reading the
                    // config before that sees this image.
                    renderedFrameImageInfo = textEffectManager.get()
                        .getTextBitmap(
                            this@apply,
                            ledProfile,
                            0.0,
                            patternPreview = patternPreview
                        )
                }
            }

            else -> {
                // All other patterns
                val paletteIndex = patternEntity.selectedPalette?.firstOrNull {
                    it.ledProfile == ledProfile
                }?.index ?: 0
                val palette = patternEntity.palettes?.get(paletteIndex)
                val attributes = patternEntity.attributes.toList()
                val zoomValue = attributes.firstOrNull { it.first.contains("a_zoom") }?.second
                val angleValue = attributes.firstOrNull { it.first.contains("a_angle") }?.second
                val speedValue = attributes.firstOrNull { it.first.contains("a_speed") }?.second
                // a_shift is also part of a_shift_x and a_shift_y, so if one of those keys comes
                // first in the attributes it supplies the shift value here.
                val shiftValue = attributes.firstOrNull { it.first.contains("a_shift") }?.second

                // These constructor values (zoom 1.0, one color, speed 0.25, shift 1.0) apply to
                // STRIPES, GRADIENT and any other unlisted type. A present palette then overwrites
                // numberOfColors with its size.
                AlternateColorsConfig(zoom = 1.0, numberOfColors = 1, speed = 0.25, shift = 1.0).apply {
                    zoomValue?.let { zoom = it.fullScaleValue }
                    angleValue?.let { angle = it.fullScaleValue }
                    speedValue?.let { speed = it.fullScaleValue }
                    shiftValue?.let { shift = it.fullScaleValue }
                    palette?.colors?.let { numberOfColors = it.size }
                    palette?.colors?.getOrNull(0)?.let {
                        color1 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(1)?.let {
                        color2 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(2)?.let {
                        color3 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(3)?.let {
                        color4 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(4)?.let {
                        color5 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(5)?.let {
                        color6 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                    palette?.colors?.getOrNull(6)?.let {
                        color7 = ubyteArrayOf(
                            it.x.toUInt().toUByte(),
                            it.y.toUInt().toUByte(),
                            it.z.toUInt().toUByte(),
                            (it.w?.toUInt() ?: 0u).toUByte(),
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the buffer of all frames of the effect. `rgb` order for RGB LEDs,
     * and `wrgb` order for RGBW LEDs.
     */
    fun getEffectBuffer(
        config: EffectConfigEntity,
        patterns: List<EffectPatternEntity>,
        fadeType: FadeType,
        gammaCorrection: Double = 1.0,
        sourceUuid: String = "",
    ): UByteArray {
        // Frames are stored back to back, so 100 coordinates on a 4-byte profile over 300 frames
        // give 120000 bytes.
        val buffer = UByteArray(
            size =
            config.layout.coordinates.size *
                    config.ledProfile.bytesPerLed *
                    config.totalFrames
        )
        // dt is the frame step in seconds: fps=30 gives 1/30.
        val dt = 1.0 / config.fps
        val ledProfile = config.ledProfile
        val layout = config.layout
        // Configs are built once for all frames; only the TEXT bitmaps are refreshed per frame,
        // inside getFrameV2.
        val patternWithConfigs = patterns.map { pattern ->
            pattern to getConfig(pattern, ledProfile)
        }

        (0..<config.totalFrames).forEach { frameIndex ->

            val frameV2: UByteArray = if (fadeType != FadeType.none) {
                // With any fade, frame 0 is drawn at t=1.0 instead of 0. A loop fade's source
                // times stay below 1 s, and at fps=30 its last source time is 29/30 s, one frame
                // step before frame 0's time, so playback wrapping from the last frame to the
                // first continues without a jump.
                val timeSec = 1 + dt * frameIndex

                val (fadeFrameTime, fadeFrameAlpha) =
                    fadeEffectTimeAndAlpha(config, dt, frameIndex, fadeType)
                getFrameV2(
                    patternWithConfigs, ledProfile, layout, timeSec, true,
                    fadeFrameTime = fadeFrameTime, fadeFrameAlpha = fadeFrameAlpha,
                    fadeType = fadeType, gammaCorrection = gammaCorrection, "$sourceUuid::$frameIndex"
                )
            } else {
                // Without a fade, frame n is drawn at n/fps seconds, so frame 45 at fps=30 is at
                // 1.5 s.
                val timeSec = dt * frameIndex
                getFrameV2(
                    patternWithConfigs, ledProfile, layout, timeSec, true, fadeFrameTime = null,
                    fadeFrameAlpha = null, FadeType.none, gammaCorrection, "$sourceUuid::$frameIndex"
                )
            }

            // Every frame has the same size because the coordinates and profile are fixed. Frame 2
            // of a 400-byte frame therefore starts at byte 800.
            frameV2.forEachIndexed { index, byte ->
                buffer[frameV2.size * frameIndex + index] = byte
            }
        }
        return buffer
    }

    /**
     * Returns a frame buffer. `rgb` order for RGB LEDs, and `wrgb` order
     * for RGBW LEDs.
     */
    fun getFrame(
        patterns: List<EffectPatternEntity>,
        ledProfile: Led.Profile,
        layout: EffectLayoutEntity,
        currentTime: Double,
        blend: Boolean = true,
        alternativeCoordinates: List<CoordinateEntity>? = null,
        aspectRatio: Float? = null,
        fadeFrameTime: Double? = null,
        fadeFrameAlpha: Double? = null,
        fadeType: FadeType = FadeType.none,
        gammaCorrection: Double = 1.0,
    ): UByteArray {
        // Configs are rebuilt on every call, which for TEXT means a bitmap render at time 0 before
        // getFrameV2 renders it again at currentTime.
        val patternWithConfigs =
            patterns.map { pattern -> pattern to getConfig(pattern, ledProfile) }
        // alternativeCoordinates, when given, replace the layout's coordinates, and aspectRatio
        // likewise overrides the layout's. Both go into a new EffectLayoutEntity, so the caller's
        // layout is not passed on.
        val coordinates = (alternativeCoordinates ?: layout.coordinates).toMutableList()

        return getFrameV2(
            patternWithConfigs, ledProfile, EffectLayoutEntity(
                aspectRatio ?: layout.aspectRatio,
                coordinates
            ), currentTime, blend = blend,
            fadeFrameTime = fadeFrameTime, fadeFrameAlpha = fadeFrameAlpha, fadeType = fadeType,
            gammaCorrection = gammaCorrection, ""
        )
    }

    companion object {
        const val TAG = "BufferBuilder"
    }
}
