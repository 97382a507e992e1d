/*
 * Computes one colour sample per coordinate and time for several animated patterns: gradient,
 * plasma, solid, sparkle, stripes and sun. Each compute function first checks that the
 * PatternConfig has the subtype it expects, and returns EffectColorEntity.black() when it does
 * not. It then maps the coordinates into a full-scale range through PatternUtils, with 16384 as
 * the full-scale unit. Animated patterns turn currentTime, in seconds, into an offset that wraps
 * over a cycle set by the speed. Sparkle brightness comes from a chain of value noise: custPerlin
 * sums octaves of interpolatedNoise, which blends smoothedNoise, which averages the integer hash
 * noise built on the bitwise helpers andd and xorr.
 */
package com.android.app.ui.widget.wizard.builder

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.wizard.buffer.AlternateColorsConfig
import com.android.app.entity.wizard.buffer.PatternConfig
import com.android.app.entity.wizard.buffer.PlasmaConfig
import com.android.app.entity.wizard.buffer.SolidConfig
import com.android.app.entity.wizard.buffer.SparkleConfig
import com.android.app.entity.wizard.buffer.SunConfig
import com.android.app.entity.wizard.effect.EffectBlendEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.ui.widget.wizard.utils.PatternUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@OptIn(ExperimentalUnsignedTypes::class)
object PatternsBuilder {
    /**
     * Sums numOctaves + 1 octaves, because the loop includes i == numOctaves. Octave i samples at
     * frequency 2^i and weighs the sample by persistence^i.
     */
    private fun custPerlin(numOctaves: Int, persistence: Double, x: Double, y: Double): Double {
        var i: Int
        var totalValue = 0.0
        var normalization = 0.0
        i = 0
        while (i <= numOctaves) {
            val frequency = 2.0.pow(i.toDouble())
            val amplitude = persistence.pow(i.toDouble())
            totalValue += interpolatedNoise(
                i,
                x * frequency,
                y * frequency
            ) * amplitude
            normalization += amplitude * 0.708
            i++
        }
        // Returns (total + norm) / (2 * norm). A summed noise of -norm maps to 0, 0 maps to 0.5,
        // and +norm maps to 1.
        totalValue += normalization
        totalValue /= normalization * 2.0
        return totalValue
    }

    private fun interpolatedNoise(octave: Int, x: Double, y: Double): Double {
        // toInt truncates toward zero, so for negative x the fraction is negative. For example, x
        // = -1.25 gives -0.25.
        val fractionX = x - x.toInt()
        val fractionY = y - y.toInt()
        var v1 = smoothedNoise(octave, x, y)
        var v2 = smoothedNoise(
            octave,
            x + 1,
            y
        )
        val interpolated_x1 = v1.lerp(v2, fractionX) // interpolate between the values

        v1 = smoothedNoise(
            octave, x,
            y + 1)
        v2 = smoothedNoise(
            octave, x + 1,
            y + 1)
        val interpolated_x2 = v1.lerp(v2, fractionX) // interpolate between the values

        // Bilinear blend: the two rows are first interpolated along x, then the results are
        // interpolated along y.
        return interpolated_x1.lerp(interpolated_x2, fractionY)
    }

    private fun Double.lerp(other: Double, factor: Double): Double {
        return this * (1 - factor) + other * factor
    }

    private fun noise(octave: Int, x: Int, y: Int): Double {
        // Hashes the integer lattice point. xorr(seed * 8192, seed) is seed xor (seed shl 13). The
        // polynomial below is allowed to wrap on Int overflow.
        val seed = x + y * 57
        val n = xorr(seed * 8192, seed)
        // andd with Integer.MAX_VALUE clears the sign bit, giving 0..2^31-1. Dividing by 2^30
        // gives 0 up to just under 2, so the result lies in (-1, 1]. For example, an andd result
        // of 1073741824 gives 0.
        return 1 - andd(n * (n * n * 15731 + 789221) + 1376312589, Integer.MAX_VALUE) / 1073741824.0
    }

    private fun smoothedNoise(octave: Int, x: Double, y: Double): Double {
        var total = 0.0
        var total2 = 0.0
        var total3 = 0.0
        var total4 = 0.0
        total = noise(octave, (x - 1).toInt(), (y - 1).toInt()) + noise(
            octave,
            (x + 1).toInt(), (y - 1).toInt()
        ) +
                noise(octave, (x - 1).toInt(), (y + 1).toInt()) + noise(
            octave,
            (x + 1).toInt(), (y + 1).toInt()
        )
        total2 = noise(octave, (x - 1).toInt(), y.toInt()) + noise(octave, (x + 1).toInt(), y.toInt()) + noise(
            octave,
            x.toInt(), (y - 1).toInt()
        ) + noise(octave, x.toInt(), (y + 1).toInt())
        total3 = noise(octave, x.toInt(), y.toInt()) / 4
        // Weights are 1/16 for each of the four diagonal neighbours, 1/8 for each of the four edge
        // neighbours and 1/4 for the centre. They add up to 1, so the result stays within the
        // range of noise.
        total4 = total / 16 + total2 / 8 + total3
        return total4
    }

    // Bitwise AND
    fun andd(a: Int, b: Int): Int {
        var a = a
        var b = b
        var result = 0
        val n = BIT_COUNT - 1
        // Walks the 32 bits from the most significant down. Each pass doubles result, which shifts
        // it left. The sign tests read the current top bits of a and b, and doubling a and b, with
        // wrapping, brings the next bit to the top. The result equals a and b.
        for (i in 0..n) {
            result += result
            if (a < 0 && b < 0) result++
            a += a
            b += b
        }
        return result
    }

    // Bitwise XOr
    fun xorr(a: Int, b: Int): Int {
        var a = a
        var b = b
        var result = 0
        val n = BIT_COUNT - 1
        for (i in 0..n) {
            result += result
            // Same shift-and-add walk as andd, but sets the bit when exactly one of the top bits
            // is set, which yields a xor b.
            if ((a < 0) xor (b < 0)) result++
            a += a
            b += b
        }
        return result
    }

    /**
     * Must equal the Int width, or andd and xorr would read too few or too many bits.
     */
    const val BIT_COUNT = 32

    fun computeGradientPattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is AlternateColorsConfig) return EffectColorEntity.black()
        val coordS = PatternUtils.coordToFullScale(coords, invertY = true)
        val colors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7,
        )
        val numberOfColors = config.numberOfColors
        // Colour indices below are taken modulo numberOfColors, so they stay in
        // 0..numberOfColors-1. The seven-entry list covers them only while numberOfColors is at
        // most 7.
        if (numberOfColors == 0) return EffectColorEntity.black()
        val numColors = numberOfColors.toDouble()
        val degrees = PatternUtils.fullScaleToAngle(config.angle)
        val angle = PatternUtils.angleDegToRad(degrees)
        val zoom = PatternUtils.fullScaleToZoom(config.zoom)
        val speed = PatternUtils.fullScaleToSpeed(config.speed)
        var time = 0.0
        if (speed > 0.0) {
            // We can recreate this with just two times, relative offset and absolute time
            // (that is actual number of seconds since the reference time).
            val absMs = (currentTime * 1000).toInt()
            // Time advances by speed / colorDurationMs per millisecond and wraps each cycleMsInt.
            // For 2 colours at speed 1: colorDurationMs = 1000 and the cycle is 2000 ms. At 2.5 s,
            // relMs = 500 and time = 0.5 after the scale-down below.
            val colorDurationMs = (500 * numColors).toInt()
            val cycleMsInt = (numColors * colorDurationMs / speed).toInt()
            val relMs = if (cycleMsInt > 0) absMs % cycleMsInt else absMs
            time = (relMs * speed) * (1 shl 14) / colorDurationMs
            // Scale back down to the normalized coordinate space.
            time /= (1 shl 14).toDouble()
        }
        val driftY = 0.0
        val shift = config.shift / 16384.0
        var x = coordS.x / 16384.0 + shift + time

        val y = coordS.y / 16384.0 + driftY

        val drift = shift + time + 0.5
        // x - drift equals the normalized coordinate minus 0.5, so this rotates about the centre
        // (0.5, 0.5), divides by zoom, and then adds drift back as the offset.
        x = ((x - drift) * cos(angle) +
                (y - 0.5) * sin(angle) +
                zoom * drift) / zoom
        val v = x * (numColors - 1)
        val vExact = floor(v).toInt()
        val c1: UByteArray
        val c2: UByteArray
        // Negative v needs its own mapping because % keeps the sign. For v = -0.25 with 3 colours:
        // vExact = -1 and positiveVexact = 2, so c1 = colors[0] and c2 = colors[2].
        if (v >= 0) {
            c1 = colors[vExact % numberOfColors]
            c2 = colors[(vExact + 1) % numberOfColors]
        } else {
            val positiveVexact = vExact % numberOfColors + numberOfColors
            c1 = colors[(positiveVexact + 1) % numberOfColors]
            c2 = colors[positiveVexact % numberOfColors]
        }
        // v.toInt truncates toward zero, so this is the size of the fractional part. It is 0.25
        // for both v = 1.25 and v = -0.25.
        val alpha = abs(v - v.toInt())

        val effectBlendEntity = EffectBlendEntity(EffectBlendEntity.Type.NORMAL, alpha)
        return BufferBuilder.getBlend(c1, c2, effectBlendEntity)
    }

    fun computePlasmaPattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is PlasmaConfig) return EffectColorEntity.black()
        var time: Double
        val coordS = PatternUtils.coordToFullScale(
            coords, invertY = true
        )
        val zoom1 = config.zoom
        val angle1 = config.angle
        val zoom =  PatternUtils.fullScaleToZoom(zoom1)
        val angle = PatternUtils.angleDegToRad( PatternUtils.fullScaleToAngle(angle1))

        //x and y range between 0 and 1.0.  Scale to the range 0.0 and 1.0 before computing 2d noise.
        val newX =
            ((coordS.x / 16384.0) / zoom) * cos(angle) - sin(angle) * ((coordS.y / 16384.0) / zoom)
        // Coordinates are normalized to 0..1, divided by zoom and rotated by angle about the
        // origin, not about the centre.
        val newY = sin(angle) * ((coordS.x / 16384.0) / zoom) + ((coordS.y / 16384.0) / zoom) * cos(angle)

        // shift out by time
        val speed =  PatternUtils.fullScaleToSpeed(config.speed)
        // The period timeMs must be positive before getRemainder divides by it. The resulting time
        // is seconds times 2 times speed, and it wraps every timeMs milliseconds.
        if (speed > 0.0 && ((1 shl 14) / speed).toInt() * 1000 > 0) {
            val timeMs = ((1 shl 14) / speed).toInt() * 1000
            var timeFs = getRemainder((currentTime * 1000).toInt(), timeMs).toDouble()
            timeFs = timeFs * 2.0 / 1000
            timeFs *= speed
            time = timeFs
        } else {
            time = 0.0
        }

        var v = 0.0
        v += sin((newX.toDouble() - .5) * 10 + time)
        v += sin(((newY.toDouble() - .5) * 10 + time) / 2.0)
        v += sin(((newX.toDouble() - .5) * 10 + (newY.toDouble() - .5) * 10 + time) / 2.0)
        val value = newX.toDouble() - .5 + sin(time / 5.0) * 0.5
        val value1 = newY.toDouble() - .5 + cos(time / 3.0) * 0.5
        v += sin(sqrt(100 * (value * value + value1 * value1) + 1) + time)
        // Evaluated as (v / 2) * PI, so each full unit of the summed sines moves the phase by half
        // a turn.
        v = v / 2.0 * PI
        // sin and cos scaled by 127.5 and offset by 127.5 span 0..255, so the toUInt conversion
        // stays within a byte.
        val resultR = (sin(v) * 127.5 + 127.5).toUInt().toUByte()
        val resultG = (cos(v) * 127.5 + 127.5).toUInt().toUByte()
        return ubyteArrayOf(255u, resultR, resultG, 0u)
    }

    fun computeSolidPattern(config: PatternConfig): UByteArray {
        // Ignores coordinates and time, and returns the configured colour array as it is.
        return if (config is SolidConfig) {
            config.color
        } else {
            EffectColorEntity.black()
        }
    }

    fun computeSparklePattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is SparkleConfig) return EffectColorEntity.black()
        val colors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7,
        )
        val coordS = PatternUtils.coordToFullScale(coords, invertY = true)
        val numberOfColors = config.numberOfColors
        if (numberOfColors == 0) return EffectColorEntity.black()
        val ms = 1000 * currentTime
        val intensity = config.intensity
        val fade = config.fade
        val f = PatternUtils.fullScaleToIntensity(intensity)
        val pFade = PatternUtils.fullScaleToIntensity(fade)
        // With pFade in 0..1, brightThreshold runs from 0.75 down to 0.34, and timeScale =
        // 10000^-brightThreshold slows the noise as the threshold rises.
        val brightThreshold = 0.34 + ((1.0 - pFade) * 0.41)
        val timeScale = 10000.0.pow(-brightThreshold)
        var threshold = 0.0
        // threshold stays 0 at zero intensity, and then only alpha above 256 can pass the test
        // below. At f = 1, the power term is 1, which adds 99 / 100 * 108 = 106.92 to
        // brightThreshold * 6.
        if (f != 0.0) {
            threshold = (brightThreshold * 6) +
                    ((100 - (100).toDouble().pow(0.92 - f * 0.92)) / 100.0 * 108)
        }

        // Buckets coordinates into cells. Each cell gets its own noise row through loc * 100,
        // while time moves along the other noise axis.
        val loc = (coordS.x * 20).toInt() + (coordS.y * 20).toInt() * 20
        var alpha = (custPerlin(4, 0.164, ms * timeScale, loc * 100.0) * 255)

        // Only samples within threshold of the top light up. Those are rescaled so that brightness
        // grows with their distance above the cut-off and with intensity.
        alpha = if (alpha > 256 - threshold) {
            (alpha + threshold - 255) * (
                    1.8 + (
                            f * 0.7)
                    ) / threshold * 255
        } else {
            0.0
        }
        //clamp alpha to prevent wrapping to black
        if (alpha > 255.99) {
            alpha = 255.99
        }
        // abs keeps the index non-negative when loc is negative, because % keeps the sign.
        val c = Math.abs(loc % numberOfColors)
        // Every channel of the chosen colour, alpha included, is scaled by alpha / 255.
        val writeR = ((colors[c][0].toInt() and 0xFF) * alpha) / 255
        val writeG = ((colors[c][1].toInt() and 0xFF) * alpha) / 255
        val writeB = ((colors[c][2].toInt() and 0xFF) * alpha) / 255
        val writeA = (alpha * (colors[c][3].toInt() and 0xFF)) / 255
        return ubyteArrayOf(
            writeR.toUInt().toUByte(),
            writeG.toUInt().toUByte(),
            writeB.toUInt().toUByte(),
            writeA.toUInt().toUByte()
        )
    }

    fun computeStripesPattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is AlternateColorsConfig) return EffectColorEntity.black()
        val coordS = PatternUtils.coordToFullScale(coords, invertY = true)
        val colors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7,
        )
        val numberOfColors = config.numberOfColors
        if (numberOfColors == 0) return EffectColorEntity.black()
        val numColors = numberOfColors.toDouble()
        val degrees = PatternUtils.fullScaleToAngle( config.angle)
        val angle = PatternUtils.angleDegToRad(degrees)
        val zoom = PatternUtils.fullScaleToZoom(config.zoom)
        val speed = PatternUtils.fullScaleToSpeed(config.speed)
        // Stripe width is in full-scale units, so for 4 colours each stripe is 4096 wide.
        val stripeWidth = 16384.0 / numColors
        val distance = config.shift
        var time = 0.0
        if (speed > 0) {
            // We can recreate this with just two times, relative offset and absolute time
            // (that is actual number of seconds since the reference time).
            val absMs = (currentTime * 1000).toInt()
            val colorDurationMs = (500 * numColors).toInt()
            // Unlike the gradient, time stays in full-scale units and reaches 16384 over one
            // cycle. For 2 colours at speed 1, the cycle is 1000 ms, and at 2.25 s, relMs = 250
            // and time = 4096.
            val cycleMsInt = (colorDurationMs / speed).toInt()
            val relMs = if (cycleMsInt > 0) absMs % cycleMsInt else absMs
            time = (relMs * speed) * (1 shl 14) / colorDurationMs
        }
        val driftY = 0.0
        var x = coordS.x + distance + time

        // Rotate and zoom around the center of the full-scale range.
        val y = coordS.y.toDouble() + driftY
        // Rotates about the full-scale centre 8192 shifted by distance + time, divides by zoom,
        // and adds the shifted centre back.
        x = ((x - (distance + time + 8192.0)) * cos(angle) + (y - 8192.0) * sin(angle) + (distance + time + 8192.0) * zoom) / zoom
        val stripeNumber = (x / stripeWidth).toInt()
        if (x >= 0) {
            return colors[stripeNumber % numberOfColors]
        } else {
            // toInt truncates toward zero, so the stripe that holds x in (-stripeWidth, 0) has
            // stripeNumber 0. With 2 colours it maps to index 1, which continues the sequence
            // below zero.
            return colors[((stripeNumber % numberOfColors + numberOfColors) - 1) % numberOfColors]

        }
    }

    fun computeSunPattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is SunConfig) return EffectColorEntity.black()
        val colors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7,
        )
        val coordS = PatternUtils.coordToFullScale(coords, invertY = true)
        val numberOfColors = config.numberOfColors
        if (numberOfColors == 0) return EffectColorEntity.black()
        var angle = config.angle
        val shiftX = config.shiftX
        val shiftY = config.shiftY
        val zoom = config.zoom
        val speed = config.speed
        val zoomS: Double = PatternUtils.fullScaleToZoom(zoom)
        var speedS: Double = PatternUtils.fullScaleToSpeed(speed)
        // When animated, the configured angle is replaced by a time value that sweeps 0..16384 in
        // full scale over a cycle of 2500 / speedS ms.
        if (speedS > 0) {
            // We can recreate this with just two times, relative offset and absolute time
            // (that is actual number of seconds since the reference time).
            val absMs = (currentTime * 1000).toInt()
            val colorDurationMs = 2500
            val cycleMsInt = (colorDurationMs / speedS).toInt()
            val relMs = if (cycleMsInt > 0) absMs % cycleMsInt else absMs
            speedS = ((relMs * speedS) * (1 shl 14).toDouble()) / colorDurationMs.toDouble()
            angle = speedS
        }
        val angleS: Double = PatternUtils.angleDegToRad( PatternUtils.fullScaleToAngle(angle))
        val shiftXS = shiftX.toDouble() / (1 shl 14)
        val shiftYS = shiftY.toDouble() / (1 shl 14)
        val yO =
            coordS.y / (1 shl 14).toDouble() - shiftYS
        val xO = coordS.x / (1 shl 14).toDouble() - shiftXS
        // atan2 returns -PI..PI, so adding PI gives the direction from the shifted origin as
        // 0..360 degrees, offset by the rotation angle.
        val originDegree = (angleS + Math.atan2(yO, xO) + PI) * 180.0 / PI
        val alphaSample = originDegree.toInt() % 360
        val magSample = sqrt(xO * xO + yO * yO)
        // The pattern repeats every 60 degrees, and each repeat is split into bands of 60 /
        // numberOfColors degrees. With 3 colours, 125 degrees gives 5 % 60 = 5, and 5 / 20 = 0.
        val c = ((alphaSample % 60) / (60 / numberOfColors))
        // A disc of radius zoomS * 0.1 around the shifted origin gets a fixed colour. Band 0 and
        // any index outside the list fall back to colors[0].
        if (magSample < zoomS * 0.1) {
            return ubyteArrayOf(255u, 255u, 255u, 0u)
        } else if (c > 0 && c < colors.size) {
            return colors[c]
        } else {
            return colors[0]
        }


    }

    /**
     * Equivalent to num % divisor with truncating division, so the sign follows num. For example,
     * getRemainder(-7, 3) = -7 - 3 * (-2) = -1.
     */
    fun getRemainder(num: Int, divisor: Int): Int {
        return num - divisor * (num / divisor)
    }
}
