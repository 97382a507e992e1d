/*
 * Computes one pixel's color for a pattern from its layout coordinates, the current time and a
 * PatternConfig, returning the color as a UByteArray. Every compute function first checks the
 * config's concrete type and returns FxColor.black_TcUX1vc() on a mismatch. Coordinates go through
 * PatternUtils.coordToFullScale, where the code treats 0x4000 as one full unit and 0x2000 or 0.5
 * as the middle. currentTime is multiplied into milliseconds, and most patterns wrap it with
 * getRemainder so the motion loops. The sparkle pattern draws on a value-noise chain built on the
 * bit helpers andd and xorr.
 */
package com.dorvonix.fxwizard.buffer

import com.dorvonix.fxwizard.model.buffer.AlternateColorsConfig
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.buffer.PatternConfig
import com.dorvonix.fxwizard.model.buffer.PlasmaConfig
import com.dorvonix.fxwizard.model.buffer.SolidConfig
import com.dorvonix.fxwizard.model.buffer.SparkleConfig
import com.dorvonix.fxwizard.model.buffer.SunConfig
import com.dorvonix.fxwizard.model.shader.obj.FxBlend
import com.dorvonix.fxwizard.model.shader.obj.FxBlendType
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.utils.PatternUtils
import kotlin.ExperimentalUnsignedTypes
import kotlin.UByteArray
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object PatternsBuilder {

    /**
     * 32 bits, so andd and xorr take one loop step per bit.
     */
    const val BIT_COUNT = Int.SIZE_BITS

    /**
     * Same result as Kotlin's % for Int: division truncates toward zero, so the remainder takes
     * num's sign, e.g. getRemainder(-7, 3) = -7 - 3 * (-2) = -1 and getRemainder(7, 3) = 1. A
     * divisor of 0 throws ArithmeticException.
     */
    fun getRemainder(num: Int, divisor: Int): Int {
        val result = num / divisor
        return num - divisor * result
    }

    /**
     * f = 0 gives a, f = 1 gives b, and f = 0.25 gives 0.75a + 0.25b.
     */
    private fun lerp(a: Double, b: Double, f: Double): Double = a * (1 - f) + b * f

    // Bitwise AND, built one bit at a time starting from the most significant bit
    fun andd(a: Int, b: Int): Int {
        var a_t = a
        var b_t = b
        var c = 0
        for (i in 1..BIT_COUNT) {
            c += c
            // A negative Int has its top bit set, so the sign test reads each operand's current
            // top bit, and c += c shifts the result left to make room for it; e.g. andd(6, 3) = 2.
            if (a_t < 0 && b_t < 0) {
                c += 1
            }
            // Doubling shifts left by one and the old top bit overflows away, bringing the next
            // bit up to the sign position.
            a_t += a_t
            b_t += b_t
        }
        return c
    }

    // Bitwise XOR, built one bit at a time starting from the most significant bit
    fun xorr(a: Int, b: Int): Int {
        var a_t = a
        var b_t = b
        var c = 0
        for (i in 1..BIT_COUNT) {
            c += c
            // Exactly one operand negative means the two top bits differ, which sets the result
            // bit; e.g. xorr(6, 3) = 5.
            if ((a_t < 0 && b_t >= 0) || (a_t >= 0 && b_t < 0)) {
                c += 1
            }
            a_t += a_t
            b_t += b_t
        }
        return c
    }

    private fun noise(octave: Int, x: Int, y: Int): Double {
        // Folds the grid point into one Int, with y weighted by 57, so the same point always
        // hashes to the same value.
        var n = x + y * 57

        // n * 8192 is n shifted left 13 bits with overflow wrapping, then XORed with n.
        n = xorr(n * 8192, n)

        val nn = (n * (n * n * 15731 + 789221) + 1376312589)
        // Int arithmetic wraps on overflow, so nn can be any Int; clearing the sign bit with andd
        // leaves 0..2^31-1.
        val nnn = andd(nn, Int.MAX_VALUE)
        // Dividing by 2^30 maps 0..2^31-1 onto 0..about 2, so the result lies in (-1, 1]: nnn = 0
        // gives 1.0 and nnn = 2^30 gives 0.0.
        return (1.0 - nnn / 1073741824.0)
    }

    private fun smoothedNoise(octave: Int, x: Double, y: Double): Double {

        // Weighted 3x3 average: corners 1/16 each, sides 1/8 each and center 1/4, summing to 1, so
        // the result stays within noise's range. toInt truncates toward zero, so x = 2.7 samples
        // columns 1, 2 and 3, while x = -0.5 samples -1, 0 and 0.
        val corners =
            (noise(octave, (x - 1).toInt(), (y - 1).toInt()) + noise(
                octave,
                (x + 1).toInt(),
                (y - 1).toInt()
            ) + noise(
                octave,
                (x - 1).toInt(),
                (y + 1).toInt()
            ) + noise(
                octave,
                (x + 1).toInt(),
                (y + 1).toInt()
            )) / 16
        val sides =
            (noise(octave, (x - 1).toInt(), y.toInt()) + noise(
                octave,
                (x + 1).toInt(),
                y.toInt()
            ) + noise(octave, x.toInt(), (y - 1).toInt()) + noise(octave, x.toInt(), (y + 1).toInt())) / 8
        val center = noise(octave, x.toInt(), y.toInt()) / 4

        return corners + sides + center
    }

    private fun interpolatedNoise(octave: Int, x: Double, y: Double): Double {
        val integer_X = x.toInt()

        // For negative x the fraction is negative, because toInt truncates toward zero, e.g. -1.25
        // gives -0.25.
        val fractional_X = x - integer_X

        val integer_Y = y.toInt()

        val fractional_Y = y - integer_Y

        // Samples at (x, y) and one step right, down and diagonally, then blends bilinearly; x =
        // 3.25 weights the x and x + 1 samples by 0.75 and 0.25.
        val v1 = smoothedNoise(octave, x, y)

        val v2 = smoothedNoise(octave, x + 1, y)

        val v3 = smoothedNoise(octave, x, y + 1)

        val v4 = smoothedNoise(octave, x + 1, y + 1)

        val i1 = lerp(v1, v2, fractional_X)

        val i2 = lerp(v3, v4, fractional_X)

        return lerp(i1, i2, fractional_Y)
    }

    private fun custPerlin(numOctaves: Int, persistence: Double, x: Double, y: Double): Double {
        var total = 0.0
        var norm = 0.0
        // The range is inclusive, so numOctaves + 1 octaves run; octave i samples at frequency 2^i
        // with weight persistence^i.
        for (i in 0..numOctaves) {
            val frequency = 2.0.pow(i)
            val amplitude = persistence.pow(i)

            total += interpolatedNoise(i, x * frequency, y * frequency) * amplitude
            // norm holds 0.708 of the total weight; with 4 octaves and persistence 0.164 the
            // weights sum to about 1.196, so norm is about 0.847.
            norm += 1 * amplitude * 0.708
        }

        // Maps total from -norm..norm onto 0..1: -norm gives 0, 0 gives 0.5 and norm gives 1.
        // Totals beyond ±norm land outside 0..1.
        return (total + norm) / (norm * 2)
    }

    @ExperimentalUnsignedTypes
    fun computeSolidPattern_UD6GFg4(
                                    coords: FxLayoutCoord,
                                    currentTime: Double,
                                    config: PatternConfig
    ): UByteArray {
        // A SolidConfig gives its own color for every coordinate and time.
        if (config !is SolidConfig) {
            return FxColor.black_TcUX1vc()
        }
        return config.color
    }

    @ExperimentalUnsignedTypes
    fun computeGradientPattern_UD6GFg4(
        coords: FxLayoutCoord,
        currentTime: Double,
        config: PatternConfig): UByteArray {

        if (config !is AlternateColorsConfig) {
            return FxColor.black_TcUX1vc()
        }

        // Convert coord to full scale
        val coordFs = PatternUtils.coordToFullScale(coords, invertY = true)

        // Actual pattern calculation

        val colors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7
        )
        val numColorsAux = config.numberOfColors.toDouble()
        val numberOfColors = config.numberOfColors
        val angleF = PatternUtils.fullScaleToAngle(config.angle)
        val angle = PatternUtils.angleDegToRad(angleF)
        val zoom = PatternUtils.fullScaleToZoom(config.zoom)
        val speedF = PatternUtils.fullScaleToSpeed(config.speed)
        var speedShift = 0.0
        // A speedF of 0 or less leaves speedShift at 0, so the gradient stays still.
        if (speedF > 0) {
            val time = (currentTime * 1000.0).toInt()
            // The loop length in ms grows with the square of the color count; 3 colors at speedF 1
            // give 3 * 1500 = 4500 ms.
            val timing = (numColorsAux * (500.0 * numColorsAux) / speedF).toInt()
            val t = if (timing > 0) {
                getRemainder(time, timing)
            } else time
            // The 0x4000 factors cancel, so speedShift = t * speedF / (numColors * 500), rising
            // from 0 to numColors over one loop; t = 1500 with 3 colors at speedF 1 gives 1.0.
            speedShift = (t) * speedF * 0x4000.toDouble() / (numColorsAux * 500) / 0x4000.toDouble()
        }

        // Turns shift from full-scale units into a fraction of one unit, e.g. 0x2000 gives 0.5.
        val rotationFactorX = config.shift.toDouble() / 0x4000.toDouble()

        val rotationXd = (coordFs.x).toDouble() / 0x4000 + rotationFactorX + speedShift
        val rotationYd = (coordFs.y).toDouble() / 0x4000

        // Rotation center, moving along with shift and speed
        val centerX = rotationFactorX + speedShift + 0.5

        // Rotates the point about (centerX, 0.5) onto the gradient axis and divides by zoom. The
        // centerX * zoom term comes back as centerX after the division, so zoom scales only the
        // distance from the center.
        val colorIndexAux: Double = (((rotationXd - centerX) * cos(angle)) + ((rotationYd - 0.5) * sin(angle)) + (centerX * zoom)) / zoom

        // Spreads one unit over numColors - 1 steps; with 3 colors, 0.75 becomes 1.5, halfway
        // between colors 1 and 2.
        val colorIndex = colorIndexAux * (numColorsAux - 1.0)

        val colorIndexF = floor(colorIndex).toInt()

        val color1: UByteArray
        val color2: UByteArray
        // Negative indexes wrap back into the list; with 3 colors and colorIndexF = -1, color1 is
        // colors[0] and color2 is colors[2].
        if (colorIndex >= 0) {
            color1 = colors[colorIndexF % numberOfColors]
            color2 = colors[(colorIndexF + 1) % numberOfColors]
        } else {
            color1 = colors[((colorIndexF % numberOfColors) + numberOfColors + 1) % numberOfColors]
            color2 = colors[((colorIndexF % numberOfColors) + numberOfColors) % numberOfColors]
        }
        // Takes the fractional part by magnitude, since toInt truncates toward zero: 1.5 gives 0.5
        // and -0.25 gives 0.25.
        val blendFactor = abs(colorIndex - colorIndex.toInt())
        val blend = FxBlend(FxBlendType.normal, blendFactor)
        val color = BufferBuilder.getBlend_tUfX4n0(
            color1,
            color2,
            blend
        )

        return color
    }

    @ExperimentalUnsignedTypes
    fun computeStripesPattern_UD6GFg4(
        coords: FxLayoutCoord,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is AlternateColorsConfig) {
            return FxColor.black_TcUX1vc()
        }

        // Convert coord to full scale
        val coordFs = PatternUtils.coordToFullScale(coords, invertY = true)

        // Actual pattern calculation

        val colors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7
        )
        val numColorsAux = config.numberOfColors.toDouble()
        val numberOfColors = config.numberOfColors
        val angleF = PatternUtils.fullScaleToAngle(config.angle)
        val angle = PatternUtils.angleDegToRad(angleF)
        val zoom = PatternUtils.fullScaleToZoom(config.zoom)
        val speedF = PatternUtils.fullScaleToSpeed(config.speed)
        // Width of one stripe in full scale units
        val stripeWidth = 0x4000.toDouble() / numColorsAux
        val shift = config.shift.toDouble()
        var speedShift = 0.0
        if (speedF > 0) {
            val time = (currentTime * 1000.0).toInt()
            // The loop length in ms is numColors * 500 / speedF, e.g. 4 colors at speedF 2 give
            // 1000 ms.
            val timing = (numColorsAux * 500.0 / speedF).toInt()
            val t = if (timing > 0) {
                getRemainder(time, timing)
            } else time
            // Stays in full-scale units, rising from 0 to 0x4000 over one loop, so the stripes
            // move one full width per loop.
            speedShift = (t) * speedF * 0x4000.toDouble() / (numColorsAux * 500)
        }

        val rotationXd = (coordFs.x).toDouble() + shift + speedShift
        val rotationYd = (coordFs.y).toDouble()

        // Rotation center, moving along with shift and speed
        val centerX = shift + speedShift + 0x2000

        // Same rotation as the gradient, in full-scale units about (centerX, 0x2000), where 0x2000
        // is half of 0x4000.
        val colorIndexAux: Double = (((rotationXd - centerX) * cos(angle)) + ((rotationYd - 0x2000) * sin(angle)) + (centerX * zoom)) / zoom

        // Truncates toward zero; with 4 colors each stripe is 4096 wide, so 5000 gives index 1 and
        // -1000 gives index 0.
        val colorIndex = (colorIndexAux / stripeWidth).toInt()

        val color =
            if (colorIndexAux >= 0) {
                colors[colorIndex % numberOfColors]
            } else {
                // Shifting by one gives the first stripe left of zero the last color; with 4
                // colors, -1000 (index 0) picks colors[3] and -5000 (index -1) picks colors[2].
                colors[(((colorIndex % numberOfColors) + numberOfColors - 1) % numberOfColors)]
            }

            return color
    }

    @ExperimentalUnsignedTypes
    fun computePlasmaPattern_UD6GFg4(
        coords: FxLayoutCoord,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is PlasmaConfig) {
            return FxColor.black_TcUX1vc()
        }

        val coordFs = PatternUtils.coordToFullScale(coords, invertY = true)

        val zoom = config.zoom
        val angle = config.angle

        val zoomF = PatternUtils.fullScaleToZoom(zoom)
        val angleF = PatternUtils.fullScaleToAngle(angle)
        val angleD = PatternUtils.angleDegToRad(angleF)

        // Normalizes by 0x4000 (16384) and divides by zoomF, so a larger zoomF stretches the
        // waves.
        val originalX = coordFs.x.toDouble()/16384/zoomF
        val originalY = coordFs.y.toDouble()/16384/zoomF

        // Rotates the normalized point by angleD about the origin.
        val sx = originalX * cos(angleD) - sin(angleD) * originalY
        val sy = originalX * sin(angleD) + originalY * cos(angleD)

        val speedF = PatternUtils.fullScaleToSpeed(config.speed)
        var speedShift = 0.0
        if (speedF > 0) {
            // The loop length in ms is 1000 times the truncated 0x4000 / speedF, e.g. speedF 2
            // gives 8192000 ms.
            val timing = (0x4000.toDouble()/(speedF)).toInt() * 1000
            if (timing > 0) {
                val time = (currentTime * 1000.0).toInt()
                val ti : Int = getRemainder(time, timing)
                // Rises by 2 * speedF per second of wrapped time, e.g. 1.5 s at speedF 2 gives
                // 6.0.
                speedShift = (ti.toDouble() * 2.0)/1000.0 * speedF
            }
        }


        val xCent = 1.0/2
        val yCent = 1.0/2
        // Centers on (0.5, 0.5) and then scales by 10 before taking sines.
        val cxA = sx*1.0 - xCent
        val cy = sy*1.0 - yCent
        val cx = cxA*10.0
        val cyA = cy*10.0
        var c = 0.0
        c += sin(cx+speedShift)
        c += sin((cyA + speedShift) / 2.0)
        c += sin((cx + cyA + speedShift) / 2.0)
        // Moving circular component
        val cxB = cxA + sin(speedShift / 5.0) * 0.5
        val cyB = cy + cos(speedShift / 3.0) * 0.5
        // A radial wave around a center that drifts with speedShift through sin(speedShift / 5)
        // and cos(speedShift / 3).
        c += sin(sqrt((100 * (cxB * cxB + cyB * cyB) + 1)) + speedShift)
        // Four sines put c in -4..4; halving it and multiplying by PI gives -2π..2π.
        c /= 2.0
        c *= PI

        // The first byte is fixed at 0xFF and the fourth at 0, while the second and third map
        // sin(c) and cos(c) to 0..255. toByte wraps values above 127 to negative bytes, and
        // asUByteArray reads them back as 128..255.
        val rgb = byteArrayOf(
            0xFF.toByte(),
            (127.5 + 127.5*sin(c)).toInt().toByte(),
            (127.5 + 127.5*cos(c)).toInt().toByte(),
            0
        ).asUByteArray()


        return rgb
    }

    @ExperimentalUnsignedTypes
    fun computeSparklePattern_UD6GFg4(
                                coords: FxLayoutCoord,
                                currentTime: Double,
                                config: PatternConfig
    ): UByteArray {
        if (config !is SparkleConfig) {
            return FxColor.black_TcUX1vc()
        }

        val colors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7
        )
        val coordFs = PatternUtils.coordToFullScale(coords, invertY = true)

        // Milliseconds as a Double, left unwrapped, so the noise input keeps growing with time.
        val time = 1000.0 * currentTime
        val intensity = (PatternUtils.fullScaleToIntensity(config.intensity))
        val fadeFull = PatternUtils.fullScaleToIntensity(config.fade)
        val fade = (1.0 - fadeFull)

        // For fade between 0 and 1, speedFr lies between 0.34 and 0.75, and fFrq between
        // 10000^-0.34 (about 0.044) and 10000^-0.75 (0.001); fFrq scales time along the noise's x
        // axis.
        val speedFr = 0.34+(fade*0.41)
        val fFrq = (10000.0).pow(-speedFr)
        val fT = fFrq;

        val s = intensity;
        var sAmt = 0.0;

        if (s != 0.0)
        {
            // fSin runs from about 0.308 as s nears 0 (100^0.92 is about 69.2) to 0.99 at s = 1,
            // so sAmt spans about 33 to 107, plus 6 * speedFr.
            val fSin = (100.0 - 100.0.pow(0.92-(s * 0.92))) / 100.0;
            sAmt = (fSin * 108.0) + (speedFr * 6.0);
        }

        val x : Double = (coordFs.x*20.0);
        val y : Double = (coordFs.y*20.0);
        // Each pixel gets one integer key from its scaled x and y; the key fixes both its color
        // and the noise row it reads, so each pixel twinkles on its own timeline.
        val yAmt : Int = ((x).toInt() + (y).toInt() * (20.0).toInt());

        // Noise with 5 octaves and persistence 0.164, driven along x by time and along y by the
        // pixel key, then scaled by 255.
        val accum = custPerlin(4, 0.164, (time*fT), (yAmt*100.0)) * 255.0;


            var aLevel = 0.0;

            // Only noise within sAmt of the top lights the pixel; a higher intensity gives a
            // larger sAmt, a wider band, and so more pixels lit at once.
            if (accum > (256.0 - sAmt))
            {
                // Brightness climbs steeply past the threshold; with sAmt 50 and s 0.5, accum 216
                // gives 255 * 11 * 2.15 / 50, about 120.6.
                aLevel = (255.0 * ((accum + sAmt - 255.0) * (1.8 + (0.7 * s)) / sAmt));
            }

        var alphaLevel = aLevel;

            // Keeps each scaled channel within 0..255; a 255 channel at full level gives 255 *
            // 255.99 / 255 = 255.99, which truncates to 255.
            if (alphaLevel > 255.99) {
                alphaLevel = 255.99;
            }

            // absoluteValue keeps the index non-negative for negative keys, since % keeps the sign
            // of the dividend.
            val aux : UByteArray = colors[(yAmt % config.numberOfColors).absoluteValue];

            // Scales each color channel by alphaLevel / 255 and sets the fourth byte to 0.
            val rgb = byteArrayOf(
                    ((aux[0].toDouble() * alphaLevel) / 255.0).toInt().toByte(),
                    ((aux[1].toDouble() * alphaLevel) / 255.0).toInt().toByte(),
                    ((aux[2].toDouble() * alphaLevel) / 255.0).toInt().toByte(),
                    0
            ).asUByteArray()


            return rgb
    }

    @ExperimentalUnsignedTypes
    fun computeSunPattern_UD6GFg4(
                                  coords: FxLayoutCoord,
                                  currentTime: Double,
                                  config: PatternConfig
    ): UByteArray {
        if (config !is SunConfig) {
            return FxColor.black_TcUX1vc()
        }

        // Convert coord to full scale
        val coordFs = PatternUtils.coordToFullScale(coords, invertY = true)

        // Actual pattern calculation

        val colors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7
        )

        var angle = config.angle.toDouble()
        val numColors = config.numberOfColors
        val zoom = config.zoom
        val speed = config.speed

        val zoomF = PatternUtils.fullScaleToZoom(zoom)
        val speedF = PatternUtils.fullScaleToSpeed(speed)

        // With a speed set, the angle rotates over time instead of using the configured one
        if (speedF > 0) {
            val time = (currentTime * 1000.0).toInt()
            // One turn takes 2500 / speedF ms, e.g. 1250 ms at speedF 2.
            val timing = (2500.0 / speedF).toInt()
            val ti : Int = if (timing > 0) getRemainder(time, timing) else time
            // Sweeps 0..0x4000 in full-scale units over each turn; at speedF 2 and 625 ms it is 2
            // * 625 * 16384 / 2500 = 8192.
            angle = speedF * ti * 0x4000.toDouble() / 2500.0
        }

        var angleF = PatternUtils.fullScaleToAngle(angle)
        var angleD = PatternUtils.angleDegToRad(angleF)


        // shiftX and shiftY move the ray center, as fractions of 0x4000.
        val rotationFactorX : Double = config.shiftX.toDouble() / 0x4000
        val rotationFactorY : Double = config.shiftY.toDouble() / 0x4000

        val rotationXd : Double = (coordFs.x / 0x4000.toDouble()) - rotationFactorX
        val rotationYd : Double = (coordFs.y / 0x4000.toDouble()) - rotationFactorY

        // atan2 returns -π..π, so adding PI gives 0..2π before the angle offset; the sum in
        // degrees, truncated and taken mod 360, is the ray direction. A point right of the center
        // with angleD 0 gives 180.
        val index = (180.0*(angleD + atan2(rotationYd, rotationXd) + PI)/PI).toInt() % 360

        val length = sqrt(rotationXd*rotationXd + rotationYd*rotationYd)

        // The pattern repeats every 60°. With 3 colors, 60 / 3 = 20, so root runs 0..2 six times
        // per turn. numberOfColors above 7 gives roots past the color list.
        val root = ((index % 60) * numColors / 60)

        // Points nearer the center than zoomF * 0.1 get the fixed 0xFF, 0xFF, 0xFF, 0x00 disk; all
        // others take a ray color.
        val resColor = if (length < (zoomF * 0.1)) {
            byteArrayOf(0xFF.toByte(),0xFF.toByte(),0xFF.toByte(),0x00).asUByteArray()
        }
        else {
            // A root outside 1..6 falls back to colors[0].
            if (root > 0 && root < colors.size) {
                colors[root]
            } else {
                colors[0]
            }
        }

        return resColor
    }
}
