/*
 * Renders LED animation data as raw unsigned bytes: for each LED coordinate it evaluates a stack
 * of colour patterns at a given time, combines them with per-pattern blend modes, and writes
 * gamma-corrected bytes in the layout order of the LED profile. getEffectBuffer loops over every
 * frame of an effect and places each frame's bytes one after another in a single buffer,
 * optionally mixing toward a fade colour near the start or end. A frame flows from getFrameV2 or
 * its suspend twin, through the faded-pixel step and the pattern-stacking step, down to getBlend,
 * which does the per-channel arithmetic. Every blocking method has a suspend twin with the same
 * arithmetic that also carries a source id down the calls, so both copies must change together.
 * The object holds no state besides its log tag.
 */
package com.android.app.ui.widget.wizard.builder

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.Led
import com.android.app.entity.wizard.buffer.PatternConfig
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectBlendEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ui.ext.applyGammaCorrection
import timber.log.Timber
import kotlin.math.abs

/**
 * Stateless singleton; each method works only on its arguments, so calls from different frames or
 * coroutines do not share data.
 */
object BufferBuilder {
    /**
     * Log tag used by the per-frame timing line in getFrameV2Suspend.
     */
    const val TAG = "BufferBuilder"

    /**
     * Builds the whole effect as one flat array, frame after frame, each frame holding
     * coordinates.size * bytesPerLed bytes in coordinate order, so a reader can slice frame n at n
     * * frameSize.
     */
    @ExperimentalUnsignedTypes
    suspend fun getEffectBuffer(
        config: EffectConfigEntity,
        patterns: List<EffectPatternEntity>,
        fadeType: CustomEffectEntity.FadeType,
        gammaCorrection: Double = 1.0,
        sourceUuid: String = ""
    ): UByteArray {
        // Size example: 10 coordinates, 3 bytes per LED and 30 frames give 900 bytes; zero frames
        // or zero coordinates give an empty array and the loop below never writes.
        val buffer = UByteArray(config.layout.coordinates.size * config.ledProfile.bytesPerLed * config.totalFrames)
        // Seconds per frame; frame n renders at n * interval seconds in the unfaded path, for
        // example frame 15 at 0.5 s when fps is 30.
        val interval = 1.0 / config.fps
        val ledProfile = config.ledProfile
        val layout = config.layout

        // Each pattern's config is resolved once for the LED profile and reused for every frame
        // and pixel, instead of being rebuilt per pixel.
        val patterns = patterns.map { it to it.getConfig(ledProfile) }
        repeat(config.totalFrames) { frame ->
            val frameBuffer = if (fadeType != CustomEffectEntity.FadeType.none) {
                // With a fade, pattern time starts one second in: at 30 fps frame 0 renders at 1.0
                // s and frame 30 at 2.0 s, while the unfaded branch below starts at 0.0 s.
                val currentTime = 1 + (frame * interval)
                // The fade window is looked up with the current frame index, so frame 0 passes
                // 0.
                val fadeFrame = frame
                // Yields nulls outside the fade window, and getFadedPixelColorV2Suspend then
                // returns the plain colour, so frames in the middle of the effect cost the same as
                // in the unfaded branch.
                val (fadeFrameTime, fadeFrameAlpha) = fadeEffectTimeAndAlpha(
                    config,
                    interval,
                    fadeFrame,
                    fadeType
                )
                getFrameV2Suspend(
                    patterns = patterns,
                    ledProfile = ledProfile,
                    layout = layout,
                    currentTime = currentTime,
                    fadeFrameTime = fadeFrameTime,
                    fadeFrameAlpha = fadeFrameAlpha,
                    fadeType = fadeType,
                    gammaCorrection = gammaCorrection,
                    sourceUuid = "$sourceUuid::$frame"
                )
            } else {
                // No fade arguments are passed, so the defaults (null time and alpha,
                // FadeType.none) make every pixel skip the fade mix.
                getFrameV2Suspend(
                    patterns = patterns,
                    ledProfile = ledProfile,
                    layout = layout,
                    currentTime = frame * interval,
                    gammaCorrection = gammaCorrection,
                    sourceUuid = "$sourceUuid::$frame"
                )
            }
            // Frames are written in order at frame * frameSize; with 900 bytes over 30 frames,
            // frame 2 fills bytes 60 to 89.
            val otherIndex = frameBuffer.size * frame
            frameBuffer.forEachIndexed { index, u ->
                buffer[otherIndex + index] = u
            }
        }
        return buffer
    }

    /**
     * Returns the pattern time used to fetch the fade colour and the weight of that colour in the
     * final mix, or two nulls when the frame is outside any fade window. Alpha is the share given
     * to the fade colour, so 0 keeps the effect colour and 1 gives only the fade colour.
     */
    private suspend fun fadeEffectTimeAndAlpha(
        config: EffectConfigEntity,
        interval: Double,
        currentFrame: Int,
        fadeType: CustomEffectEntity.FadeType
    ): Pair<Double?, Double?> {
        var fadeFrameTime: Double? = null
        var fadeFrameAlpha: Double? = null
        // FadeType.none leaves both values null, which turns off fade mixing for that frame.
        when (fadeType) {
            CustomEffectEntity.FadeType.none -> {
            }
            // 循环渐变：在最后一秒内与渐变帧时间处的颜色混合，使首尾衔接
            // 如果不是最后一秒，返回null，不生成
            CustomEffectEntity.FadeType.loop -> {
                // [total frames: 60, current frame: 55] 剩余 5 帧
                if ((config.totalFrames - currentFrame) < config.fps) {
                    // Counts up as the end nears: at 30 fps with 60 frames, frame 55 leaves 5
                    // frames, so fadeFrame is 25.
                    val fadeFrame = config.fps - (config.totalFrames - currentFrame)
                    // Fade colour is sampled at fadeFrame seconds into the pattern, so the last
                    // frames move toward the colours from early in the effect; in the example,
                    // 25/30 ≈ 0.833 s.
                    fadeFrameTime = fadeFrame * interval
                    // Alpha equals the same time value, so it rises from just above 0 toward 1
                    // over the final second; frame 55 above gets 0.833.
                    fadeFrameAlpha = fadeFrame * interval
                }
            }
            // 前半秒，在黑场淡出。后半秒，在黑场淡入。确保效果以黑色结束
            CustomEffectEntity.FadeType.black -> {
                // Length of each black window in frames, half the frame rate: 15 at 30 fps.
                val totalFadeFrame = config.fps / 2
                // 如果在最后半秒内，则向黑场渐变
                if ((config.totalFrames - currentFrame) < totalFadeFrame) {
                    // End window is tested first, so on an effect shorter than one full fps a
                    // frame inside both windows fades toward black at the end; at 30 fps and 60
                    // frames, frame 50 leaves 10, so fadeFrame is 5.
                    val fadeFrame = totalFadeFrame - (config.totalFrames - currentFrame)
                    fadeFrameTime = fadeFrame * interval
                    // Doubling maps the half-second window onto alpha 0..1: fadeFrameTime 5/30 ≈
                    // 0.167 s gives alpha ≈ 0.333, rising toward 1 so the last frame is almost all
                    // black.
                    fadeFrameAlpha = 2 * fadeFrameTime
                } /* 如果在最初半秒内，则从黑场渐变出来 */
                else if (currentFrame < totalFadeFrame) {
                    // Start window: frame 3 at 30 fps gives time 0.1 s.
                    fadeFrameTime = currentFrame * interval
                    // Alpha falls from 1 at frame 0 (all black) toward 0 at the end of the half
                    // second; frame 3 gets 1 − 0.2 = 0.8, so only 20% of the pattern colour shows.
                    fadeFrameAlpha = 1 - (2 * fadeFrameTime)
                }
            }
        }
        // Both values are set or both stay null in every branch above.
        return fadeFrameTime to fadeFrameAlpha
    }

    /**
     * Returns one pixel's four-channel colour, mixed toward a fade colour when a fade is active.
     * The mix uses a NORMAL blend whose value is the fade alpha; getBlend handles NORMAL by its
     * else branch, so the result is colour * (1 − alpha) + fadeColor * alpha per channel.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    private fun getFadedPixelColorV2(
        coord: CoordinateEntity,
        patterns: List<Pair<EffectPatternEntity, PatternConfig>>,
        currentTime: Double,
        blend: Boolean,
        fadeFrameTime: Double?,
        fadeFrameAlpha: Double?,
        fadeType: CustomEffectEntity.FadeType
    ): UByteArray {
        // For a black fade the fade colour is a fixed all-zero pixel; any other fade type
        // evaluates the same pattern stack again at fadeFrameTime, so a pixel under a loop fade
        // costs two pattern evaluations.
        val fadeColor: UByteArray? = if (fadeFrameTime != null) {
            when (fadeType) {
                // 如果是黑场，则全黑显示
                CustomEffectEntity.FadeType.black -> {
                    ubyteArrayOf(0U, 0U, 0U, 0U)
                }
                // 如果是渐变效果，则返回渐变帧颜色
                else -> getPixelColorV2(coord, patterns, fadeFrameTime, blend)
            }
        } else null

        // Colour of the effect itself at the frame's own time, computed whether or not a fade
        // applies.
        val color: UByteArray = getPixelColorV2(coord, patterns, currentTime, blend)
        // Both values must be non-null to mix; fadeEffectTimeAndAlpha always sets them together,
        // but a direct caller of getFrame can pass just one, and then no fade is applied.
        return if (fadeColor != null && fadeFrameAlpha != null) {
            getBlend(
                color, fadeColor, EffectBlendEntity(
                    type = EffectBlendEntity.Type.NORMAL,
                    value = fadeFrameAlpha
                )
            )
        } else {
            color
        }
    }

    /**
     * Suspend twin of getFadedPixelColorV2 with the same fade rules; it passes sourceUuid and a
     * caller label down to the pattern and blend calls.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    private suspend fun getFadedPixelColorV2Suspend(
        coord: CoordinateEntity,
        patterns: List<Pair<EffectPatternEntity, PatternConfig>>,
        currentTime: Double,
        blend: Boolean,
        fadeFrameTime: Double?,
        fadeFrameAlpha: Double?,
        fadeType: CustomEffectEntity.FadeType,
        sourceUuid: String
    ): UByteArray {
        // Black fades use a fixed all-zero pixel; other fade types evaluate the patterns again at
        // the fade time, which doubles the pattern work for that pixel.
        val fadeColor: UByteArray? = if (fadeFrameTime != null) {
            when (fadeType) {
                // 如果是黑场，则全黑显示
                CustomEffectEntity.FadeType.black -> {
                    ubyteArrayOf(0U, 0U, 0U, 0U)
                }
                // 如果是渐变效果，则返回渐变帧颜色
                else -> getPixelColorV2Suspend(coord, patterns, fadeFrameTime, blend, sourceUuid)
            }
        } else null

        // Effect colour at the frame time, later weighted by 1 − fadeFrameAlpha when the fade
        // applies.
        val color: UByteArray = getPixelColorV2Suspend(coord, patterns, currentTime, blend, sourceUuid)
        return if (fadeColor != null && fadeFrameAlpha != null) {
            getBlendSuspend(
                color,
                fadeColor,
                EffectBlendEntity(
                    type = EffectBlendEntity.Type.NORMAL,
                    value = fadeFrameAlpha
                ),
                sourceUuid = sourceUuid,
                from = "getFadedPixelColorV2Suspend"
            )
        } else {
            color
        }
    }

    /**
     * Folds the pattern list into one colour, starting from EffectColorEntity.black(), so an empty
     * list yields that black value. With blend on, each pattern is combined onto the running
     * result through its own blend settings, so list order matters; with blend off, only the last
     * pattern's colour survives.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    private fun getPixelColorV2(
        coord: CoordinateEntity,
        patterns: List<Pair<EffectPatternEntity, PatternConfig>>,
        currentTime: Double,
        blend: Boolean
    ): UByteArray {
        // Starting value of the fold; with blending on, the first pattern is combined onto this
        // colour, so its blend mode acts against black.
        var result = EffectColorEntity.black()
        // Patterns are applied in list order; the first entry sits at the bottom and each later
        // one blends over what came before.
        patterns.forEach { (pattern, config) ->
            val patternColor = when (pattern.type) {
                EffectPatternEntity.Type.SOLID -> PatternsBuilder.computeSolidPattern(config)
                EffectPatternEntity.Type.PLASMA -> PatternsBuilder.computePlasmaPattern(
                    coord,
                    currentTime,
                    config
                )

                EffectPatternEntity.Type.STRIPES -> PatternsBuilder.computeStripesPattern(
                    coord,
                    currentTime,
                    config
                )

                EffectPatternEntity.Type.GRADIENT -> PatternsBuilder.computeGradientPattern(
                    coord,
                    currentTime,
                    config
                )

                EffectPatternEntity.Type.SUN -> PatternsBuilder.computeSunPattern(
                    coord,
                    currentTime,
                    config
                )

                EffectPatternEntity.Type.SPARKLE -> PatternsBuilder.computeSparklePattern(
                    coord,
                    currentTime,
                    config
                )

                // 其他类型使用纯色填充
                else -> PatternsBuilder.computeSolidPattern(config)
            }
            // Running result is the first colour and the pattern the second, so for asymmetric
            // modes such as COLOUR_BURN swapping them changes the output.
            result = if (blend) {
                getBlend(result, patternColor, pattern.blend)
            } else {
                patternColor
            }
        }
        return result
    }

    /**
     * Suspend twin of getPixelColorV2 that uses the suspend pattern builders; the fold order,
     * starting colour and blend rules are the same.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    private suspend fun getPixelColorV2Suspend(
        coord: CoordinateEntity,
        patterns: List<Pair<EffectPatternEntity, PatternConfig>>,
        currentTime: Double,
        blend: Boolean,
        sourceUuid: String
    ): UByteArray {
        // Empty pattern list leaves this starting colour as the result.
        var result = EffectColorEntity.black()
        patterns.forEach { (pattern, config) ->
            val patternColor = when (pattern.type) {
                EffectPatternEntity.Type.SOLID -> PatternsBuilderSuspend.computeSolidPattern(config)
                EffectPatternEntity.Type.PLASMA -> PatternsBuilderSuspend.computePlasmaPattern(
                    coord,
                    currentTime,
                    config
                )

                EffectPatternEntity.Type.STRIPES -> PatternsBuilderSuspend.computeStripesPattern(
                    coord,
                    currentTime,
                    config
                )

                EffectPatternEntity.Type.GRADIENT -> PatternsBuilderSuspend.computeGradientPattern(
                    coord,
                    currentTime,
                    config
                )

                EffectPatternEntity.Type.SUN -> PatternsBuilderSuspend.computeSunPattern(
                    coord,
                    currentTime,
                    config
                )

                EffectPatternEntity.Type.SPARKLE -> PatternsBuilderSuspend.computeSparklePattern(
                    coord,
                    currentTime,
                    config
                )

                // 其他类型使用纯色填充
                else -> PatternsBuilderSuspend.computeSolidPattern(config)
            }
            // Same argument order as the blocking version: running result first, new pattern
            // colour second.
            result = if (blend) {
                getBlendSuspend(
                    result,
                    patternColor,
                    pattern.blend,
                    sourceUuid = sourceUuid,
                    from = "getPixelColorV2Suspend"
                )
            } else {
                patternColor
            }
        }
        return result
    }

    /**
     * Combines two four-channel colours in two stages: first the blend mode turns both into
     * currentRgb, then the result is linearly mixed with firstColor using blend.value as the
     * weight. A null blend, or a type not listed, uses secondColor as currentRgb; a null blend
     * also gives weight 0 and so returns firstColor unchanged.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    fun getBlend(
        firstColor: UByteArray,
        secondColor: UByteArray,
        blend: EffectBlendEntity?
    ): UByteArray {
        // Each mode works per channel on indices 0 to 3, named red, green, blue and alpha here, so
        // both arrays need at least four entries.
        val currentRgb = when (blend?.type) {
            EffectBlendEntity.Type.MULTIPLY -> {
                // Multiply scaled back into 0..255 and truncated: 200 and 128 give 25600 / 255 ≈
                // 100.4, so 100.
                val red = ((firstColor[0].toInt() * secondColor[0].toInt()) / 255f).toInt()
                val green = ((firstColor[1].toInt() * secondColor[1].toInt()) / 255f).toInt()
                val blue = ((firstColor[2].toInt() * secondColor[2].toInt()) / 255f).toInt()
                val alpha = ((firstColor[3].toInt() * secondColor[3].toInt()) / 255f).toInt()
                ubyteArrayOf(
                    red.toUByte(), green.toUByte(), blue.toUByte(), alpha.toUByte()
                )
            }
            EffectBlendEntity.Type.COLOUR_BURN -> {
                // Colour burn of base b (from secondColor) by f (from firstColor), floored at 0: f
                // = 200, b = 127 gives 55 * 256 / 128 = 110, so 145; a base of 0 divides by 1 and
                // usually drops to 0.
                fun blendComponent(indexB: Float, indexF: Float): Int {
                    val a = ((255f - indexF) * 256f) / (indexB + 1f)
                    return (255f - a).coerceAtLeast(0f).toInt()
                }

                val b0 = secondColor[0].toFloat()
                val b1 = secondColor[1].toFloat()
                val b2 = secondColor[2].toFloat()
                val b3 = secondColor[3].toFloat()
                val f0 = firstColor[0].toFloat()
                val f1 = firstColor[1].toFloat()
                val f2 = firstColor[2].toFloat()
                val f3 = firstColor[3].toFloat()

                ubyteArrayOf(
                    blendComponent(b0, f0).toUByte(),
                    blendComponent(b1, f1).toUByte(),
                    blendComponent(b2, f2).toUByte(),
                    blendComponent(b3, f3).toUByte()
                )
            }
            EffectBlendEntity.Type.DIFFERENCE -> {
                // Absolute per-channel difference: 40 and 200 give 160, and identical colours give
                // all zeros.
                val red = abs(firstColor[0].toInt() - secondColor[0].toInt())
                val green = abs(firstColor[1].toInt() - secondColor[1].toInt())
                val blue = abs(firstColor[2].toInt() - secondColor[2].toInt())
                val alpha = abs(firstColor[3].toInt() - secondColor[3].toInt())
                ubyteArrayOf(
                    red.toUByte(), green.toUByte(), blue.toUByte(), alpha.toUByte()
                )
            }
            EffectBlendEntity.Type.SCREEN -> {
                val r1 = firstColor[0].toInt()
                val g1 = firstColor[1].toInt()
                val b1 = firstColor[2].toInt()
                val a1 = firstColor[3].toInt()
                val r2 = secondColor[0].toInt()
                val g2 = secondColor[1].toInt()
                val b2 = secondColor[2].toInt()
                val a2 = secondColor[3].toInt()
                // Screen brightens both inputs: 100 and 100 give 255 − 155 * 155 / 255 ≈ 160.8,
                // truncated to 160; a channel of 255 in either input stays 255.
                val newR = 255f - ((255f - r1) * (255f - r2)) / 255f
                val newG = 255f - ((255f - g1) * (255f - g2)) / 255f
                val newB = 255f - ((255f - b1) * (255f - b2)) / 255f
                val newA = 255f - ((255f - a1) * (255f - a2)) / 255f
                ubyteArrayOf(
                    newR.toInt().toUByte(),
                    newG.toInt().toUByte(),
                    newB.toInt().toUByte(),
                    newA.toInt().toUByte()
                )
            }
            EffectBlendEntity.Type.CHMAX -> {
                // Per-channel maximum, so each channel keeps the brighter of the two inputs.
                val red = maxOf(firstColor[0].toFloat(), secondColor[0].toFloat())
                val green = maxOf(firstColor[1].toFloat(), secondColor[1].toFloat())
                val blue = maxOf(firstColor[2].toFloat(), secondColor[2].toFloat())
                val alpha = maxOf(firstColor[3].toFloat(), secondColor[3].toFloat())
                ubyteArrayOf(
                    red.toInt().toUByte(),
                    green.toInt().toUByte(),
                    blue.toInt().toUByte(),
                    alpha.toInt().toUByte(),
                )
            }
            else -> secondColor
        }
        // Weight of the blend-mode result; 0 keeps firstColor and 1 takes currentRgb fully.
        val alpha = blend?.value ?: 0.0
        val inverseAlpha = 1.0 - alpha
        // Linear mix, truncated toward zero: firstColor 200, currentRgb 100 and alpha 0.25 give
        // 150 + 25 = 175. For alpha between 0 and 1 each channel stays within 0..255.
        val red = ((firstColor[0].toInt() * inverseAlpha) + (currentRgb[0].toInt() * alpha)).toUInt()
        val green =
            ((firstColor[1].toInt() * inverseAlpha) + (currentRgb[1].toInt() * alpha)).toUInt()
        val blue =
            ((firstColor[2].toInt() * inverseAlpha) + (currentRgb[2].toInt() * alpha)).toUInt()
        val alphaChannel =
            ((firstColor[3].toInt() * inverseAlpha) + (currentRgb[3].toInt() * alpha)).toUInt()
        return ubyteArrayOf(
            red.toUByte(), green.toUByte(), blue.toUByte(), alphaChannel.toUByte()
        )
    }

    /**
     * Suspend twin of getBlend with the same arithmetic in every mode and in the final mix; a
     * change to one mode must be made in both to keep preview and buffer output the same.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    suspend fun getBlendSuspend(
        firstColor: UByteArray,
        secondColor: UByteArray,
        blend: EffectBlendEntity?,
        sourceUuid: String,
        from: String
    ): UByteArray {
        // Same mode cases as getBlend; a null blend or an unlisted type makes currentRgb equal
        // secondColor.
        val currentRgb = when (blend?.type) {
            EffectBlendEntity.Type.MULTIPLY -> {
                val red = ((firstColor[0].toInt() * secondColor[0].toInt()) / 255f).toInt()
                val green = ((firstColor[1].toInt() * secondColor[1].toInt()) / 255f).toInt()
                val blue = ((firstColor[2].toInt() * secondColor[2].toInt()) / 255f).toInt()
                val alpha = ((firstColor[3].toInt() * secondColor[3].toInt()) / 255f).toInt()
                ubyteArrayOf(
                    red.toUByte(), green.toUByte(), blue.toUByte(), alpha.toUByte()
                )
            }
            EffectBlendEntity.Type.COLOUR_BURN -> {
                fun blendComponent(indexB: Float, indexF: Float): Int {
                    val a = ((255f - indexF) * 256f) / (indexB + 1f)
                    return (255f - a).coerceAtLeast(0f).toInt()
                }

                val b0 = secondColor[0].toFloat()
                val b1 = secondColor[1].toFloat()
                val b2 = secondColor[2].toFloat()
                val b3 = secondColor[3].toFloat()
                val f0 = firstColor[0].toFloat()
                val f1 = firstColor[1].toFloat()
                val f2 = firstColor[2].toFloat()
                val f3 = firstColor[3].toFloat()

                ubyteArrayOf(
                    blendComponent(b0, f0).toUByte(),
                    blendComponent(b1, f1).toUByte(),
                    blendComponent(b2, f2).toUByte(),
                    blendComponent(b3, f3).toUByte()
                )
            }
            EffectBlendEntity.Type.DIFFERENCE -> {
                val red = abs(firstColor[0].toInt() - secondColor[0].toInt())
                val green = abs(firstColor[1].toInt() - secondColor[1].toInt())
                val blue = abs(firstColor[2].toInt() - secondColor[2].toInt())
                val alpha = abs(firstColor[3].toInt() - secondColor[3].toInt())
                ubyteArrayOf(
                    red.toUByte(), green.toUByte(), blue.toUByte(), alpha.toUByte()
                )
            }
            EffectBlendEntity.Type.SCREEN -> {
                val r1 = firstColor[0].toInt()
                val g1 = firstColor[1].toInt()
                val b1 = firstColor[2].toInt()
                val a1 = firstColor[3].toInt()
                val r2 = secondColor[0].toInt()
                val g2 = secondColor[1].toInt()
                val b2 = secondColor[2].toInt()
                val a2 = secondColor[3].toInt()
                val newR = 255f - ((255f - r1) * (255f - r2)) / 255f
                val newG = 255f - ((255f - g1) * (255f - g2)) / 255f
                val newB = 255f - ((255f - b1) * (255f - b2)) / 255f
                val newA = 255f - ((255f - a1) * (255f - a2)) / 255f
                ubyteArrayOf(
                    newR.toInt().toUByte(),
                    newG.toInt().toUByte(),
                    newB.toInt().toUByte(),
                    newA.toInt().toUByte()
                )
            }
            EffectBlendEntity.Type.CHMAX -> {
                val red = maxOf(firstColor[0].toFloat(), secondColor[0].toFloat())
                val green = maxOf(firstColor[1].toFloat(), secondColor[1].toFloat())
                val blue = maxOf(firstColor[2].toFloat(), secondColor[2].toFloat())
                val alpha = maxOf(firstColor[3].toFloat(), secondColor[3].toFloat())
                ubyteArrayOf(
                    red.toInt().toUByte(),
                    green.toInt().toUByte(),
                    blue.toInt().toUByte(),
                    alpha.toInt().toUByte(),
                )
            }
            else -> secondColor
        }
        // Null blend gives weight 0, so firstColor comes back unchanged; that is also how the fade
        // step keeps the plain colour when its alpha is 0.
        val alpha = blend?.value ?: 0.0
        val inverseAlpha = 1.0 - alpha
        val red = ((firstColor[0].toInt() * inverseAlpha) + (currentRgb[0].toInt() * alpha)).toUInt()
        val green =
            ((firstColor[1].toInt() * inverseAlpha) + (currentRgb[1].toInt() * alpha)).toUInt()
        val blue =
            ((firstColor[2].toInt() * inverseAlpha) + (currentRgb[2].toInt() * alpha)).toUInt()
        val alphaChannel =
            ((firstColor[3].toInt() * inverseAlpha) + (currentRgb[3].toInt() * alpha)).toUInt()
        return ubyteArrayOf(
            red.toUByte(), green.toUByte(), blue.toUByte(), alphaChannel.toUByte()
        )
    }

    /**
     * Convenience entry for one frame from raw pattern entities: resolves each pattern's config
     * for the profile, builds a new layout that can override the aspect ratio and coordinates, and
     * renders through getFrameV2.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    fun getFrame(
        patterns: List<EffectPatternEntity>,
        ledProfile: Led.Profile,
        layout: EffectLayoutEntity,
        currentTime: Double,
        blend: Boolean = true,
        // 不为空时替代 layout 中的坐标
        alternativeCoordinates: List<CoordinateEntity>? = null,
        aspectRatio: Float? = null,
        fadeFrameTime: Double? = null,
        fadeFrameAlpha: Double? = null,
        fadeType: CustomEffectEntity.FadeType = CustomEffectEntity.FadeType.none,
        gammaCorrection: Double = 1.0
    ): UByteArray {
        // Configs are resolved on every call here, unlike getEffectBuffer, which resolves them
        // once for all frames.
        val patterns = patterns.map { it to it.getConfig(ledProfile) }
        // The new layout holds a mutable copy of whichever coordinate list was chosen, so the
        // caller's layout object is not passed on.
        return getFrameV2(
            patterns = patterns,
            ledProfile = ledProfile,
            layout = EffectLayoutEntity(
                aspectRatio = aspectRatio ?: layout.aspectRatio,
                coordinates = (alternativeCoordinates ?: layout.coordinates).toMutableList()
            ),
            currentTime = currentTime,
            blend = blend,
            fadeFrameTime = fadeFrameTime,
            fadeFrameAlpha = fadeFrameAlpha,
            fadeType = fadeType,
            gammaCorrection = gammaCorrection
        )
    }

    /**
     * Renders one frame to bytes, one LED per coordinate in list order, bytesPerLed bytes each.
     * Coordinates are first scaled by the aspect ratio, then coloured through the fade and pattern
     * steps, then gamma corrected per byte on output.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    fun getFrameV2(
        patterns: List<Pair<EffectPatternEntity, PatternConfig>>,
        ledProfile: Led.Profile,
        layout: EffectLayoutEntity,
        currentTime: Double,
        blend: Boolean = true,
        fadeFrameTime: Double? = null,
        fadeFrameAlpha: Double? = null,
        fadeType: CustomEffectEntity.FadeType = CustomEffectEntity.FadeType.none,
        gammaCorrection: Double = 1.0
    ): UByteArray {
        // Frame size matches one slice of getEffectBuffer's buffer: coordinates.size *
        // bytesPerLed.
        val frame = UByteArray(layout.coordinates.size * ledProfile.bytesPerLed)
        // Only one axis is scaled: a ratio of 0.5 halves x and leaves y; a ratio of 2 leaves x and
        // halves y; a ratio of 1 leaves both.
        val indexX = if (layout.aspectRatio <= 1) layout.aspectRatio else 1f
        val indexY = if (layout.aspectRatio > 1) layout.aspectRatio else 1f
        layout.coordinates.forEachIndexed { index, coord ->
            val adjustedCoord =
                CoordinateEntity(coord.x * indexX, coord.y / indexY, coord.z)
            // Pixels are computed one at a time; nothing carries over from one coordinate to the
            // next.
            val color = getFadedPixelColorV2(
                adjustedCoord,
                patterns,
                currentTime,
                blend,
                fadeFrameTime,
                fadeFrameAlpha,
                fadeType
            )
            // Byte offset of this LED; LED 7 with 4 bytes starts at 28.
            val otherIndex = index * ledProfile.bytesPerLed
            // Four-byte profiles get channel 3 (called alpha in the blend code) first, then
            // channels 0, 1 and 2.
            if (ledProfile.bytesPerLed == 4) {
                frame[otherIndex] = color[3].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 1] = color[0].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 2] = color[1].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 3] = color[2].applyGammaCorrection(gammaCorrection)
            } else {
                // Any other profile gets three bytes in channel order 0, 1, 2, and channel 3 is
                // dropped.
                frame[otherIndex] = color[0].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 1] = color[1].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 2] = color[2].applyGammaCorrection(gammaCorrection)
            }
        }
        return frame
    }

    /**
     * Suspend twin of getFrameV2 with the same scaling, byte layout and gamma step; it also tags
     * each pixel's calls with a per-coordinate id and logs how long the frame took.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    suspend fun getFrameV2Suspend(
        patterns: List<Pair<EffectPatternEntity, PatternConfig>>,
        ledProfile: Led.Profile,
        layout: EffectLayoutEntity,
        currentTime: Double,
        blend: Boolean = true,
        fadeFrameTime: Double? = null,
        fadeFrameAlpha: Double? = null,
        fadeType: CustomEffectEntity.FadeType = CustomEffectEntity.FadeType.none,
        gammaCorrection: Double = 1.0,
        sourceUuid: String = ""
    ): UByteArray {
        val frame = UByteArray(layout.coordinates.size * ledProfile.bytesPerLed)
        val indexX = if (layout.aspectRatio <= 1) layout.aspectRatio else 1f
        val indexY = if (layout.aspectRatio > 1) layout.aspectRatio else 1f
        // Wall-clock start for the timing log after the loop, so the figure covers only the
        // per-pixel work.
        val beginTimeStamp = System.currentTimeMillis()
        layout.coordinates.forEachIndexed { index, coord ->
            val adjustedCoord =
                CoordinateEntity(coord.x * indexX, coord.y / indexY, coord.z)
            // Each pixel's id appends _c and the coordinate index to the frame id; from
            // getEffectBuffer, frame 5, LED 12 and source "abc" give "abc::5_c12".
            val color = getFadedPixelColorV2Suspend(
                adjustedCoord,
                patterns,
                currentTime,
                blend,
                fadeFrameTime,
                fadeFrameAlpha,
                fadeType,
                sourceUuid = "${sourceUuid}_c${index}"
            )
            val otherIndex = index * ledProfile.bytesPerLed
            if (ledProfile.bytesPerLed == 4) {
                frame[otherIndex] = color[3].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 1] = color[0].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 2] = color[1].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 3] = color[2].applyGammaCorrection(gammaCorrection)
            } else {
                frame[otherIndex] = color[0].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 1] = color[1].applyGammaCorrection(gammaCorrection)
                frame[otherIndex + 2] = color[2].applyGammaCorrection(gammaCorrection)
            }
        }
        // Debug log of the frame id and elapsed milliseconds, written once per frame rather than
        // per pixel.
        Timber.tag(TAG).d("getFrameV2Suspend >> $sourceUuid >> getFrame = ${System.currentTimeMillis() - beginTimeStamp}ms")
        return frame
    }
}
