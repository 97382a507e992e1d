/*
 * Computes a colour for one point of a pattern at a given time. Each public compute function first
 * checks that the PatternConfig is its own subtype and returns EffectColorEntity.black()
 * otherwise. It then maps the coordinate to full-scale units through PatternUtils, derives a
 * repeating time offset from currentTime in seconds, and returns a four-channel UByteArray. The
 * gradient function passes its two neighbouring colours to getBlend for mixing. Sparkle colours
 * come from SparkleJNI, and text colours are sampled from a pre-rendered image. The private
 * helpers build value noise from an integer hash that uses bit-by-bit AND and XOR, then smooth,
 * interpolate and sum it over octaves.
 */
package com.dorvonix.tools.compile.effectsnative

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.wizard.buffer.AlternateColorsConfig
import com.android.app.entity.wizard.buffer.PatternConfig
import com.android.app.entity.wizard.buffer.PlasmaConfig
import com.android.app.entity.wizard.buffer.SolidConfig
import com.android.app.entity.wizard.buffer.SparkleConfig
import com.android.app.entity.wizard.buffer.SunConfig
import com.android.app.entity.wizard.buffer.TextConfig
import com.android.app.entity.wizard.buffer.TextRenderedImage
import com.android.app.entity.wizard.effect.EffectBlendEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

public object PatternsBuilder {
    private const val BIT_COUNT = 32
    public const val TAG: String = "PatternsBuilder"

    // Bitwise AND computed one bit at a time, starting from the sign bit.
    private fun andd(x: Int, y: Int): Int {
        var a = x
        var b = y
        var rl: Int = 0
        var i: Int = 0
        while (i < 32) {
            // Doubling rl shifts the partial result left before the next bit is added, so after 32
            // rounds the first bit tested sits in the sign position.
            rl += rl
            // A negative Int has its top bit set, so both operands being negative means both
            // current top bits are 1.
            if (a < 0) {
                if (b < 0) {
                    rl += 1
                }
            }
            // Doubling shifts the next lower bit into the sign position; the old top bit is lost
            // on overflow. Example: andd(6, 3) yields 2.
            a += a
            b += b
            i++
        }
        return rl
    }

    /**
     * Sums depth+1 octaves, where octave i is sampled at frequency 2^i and weighted by
     * persistence^i, then adds maxAmplitude and divides by twice it. Example: depth 1 and
     * persistence 0.5 give amplitudes 1 and 0.5, so maxAmplitude is 1.5 * 0.708 = 1.062. With a
     * negative depth no octave runs and both sums stay 0, so the result is 0.0/0.0, which is NaN.
     */
    private fun custPerlin(depth: Int, persistence: Double, x: Double, y: Double): Double {
        val N = depth

        var total: Double = 0.0
        var frequency: Double = 0.0
        var amplitude: Double = 0.0
        var maxAmplitude: Double = 0.0
        if (N >= 0) {
            var i: Int = 0
            while (true) {
                frequency = 2.0.pow(i)
                amplitude = persistence.pow(i)
                total += interpolatedNoise(i, x * frequency, y * frequency) * amplitude
                maxAmplitude += amplitude * 0.708
                // The exit test comes after the body, so octave N itself is included.
                if (i == N) break
                i++
            }
        }
        return (total + maxAmplitude) / (maxAmplitude * 2)
    }

    /**
     * Truncating division makes this equal to n % d, with the sign of n. Example: n = -7 and d = 3
     * give -7 - 3 * (-2) = -1. A d of 0 throws ArithmeticException.
     */
    private fun getRemainder(n: Int, d: Int): Int {
        return n - (d * (n / d))
    }

    /**
     * Samples smoothed noise at (x, y) and at the points one unit right, down and diagonal, blends
     * along x for each row, then blends along y. The weights come from truncation, so for x =
     * -1.25 the weight is -0.25 and lerp extrapolates.
     */
    private fun interpolatedNoise(octave: Int, x: Double, y: Double): Double {
        val v1: Double = smoothedNoise(octave, x, y)
        val v2: Double = smoothedNoise(octave, x + 1, y)
        val v3: Double = smoothedNoise(octave, x, y + 1)
        val v4: Double = smoothedNoise(octave, x + 1, y + 1)
        val i1: Double = lerp(v1, v2, x - x.toInt())
        val i2: Double = lerp(v3, v4, x - x.toInt())
        return lerp(i1, i2, y - y.toInt())
    }

    /**
     * Returns a at t = 0 and b at t = 1; a t outside 0..1 extrapolates.
     */
    private fun lerp(a: Double, b: Double, t: Double): Double {
        return (a * (1 - t)) + (b * t)
    }

    /**
     * Int multiplication in this hash wraps on overflow rather than failing. The 0x7fffffff mask
     * clears the sign bit, so nn lies in 0..2147483647. Dividing by 1073741824 (2^30) gives 0 to
     * just under 2, so ret lies in (-1, 1].
     */
    private fun noise(octave: Int, x: Int, y: Int): Double {
        // Different points can share the same n. Example: (57, 0) and (0, 1) both give 57.
        val n = x + y * 57
        // XOR of n with n shifted left by 13 mixes low bits into high ones before the polynomial
        // step.
        val rr = xorr(n shl 13, n)
        val nn = andd(rr * (rr * rr * 15731 + 789221) + 1376312589, 0x7fffffff)
        val ret = 1.0 - nn / 1073741824.0
        return ret
    }

    /**
     * Reads the first three bytes of pixel (x, y) from a row-major buffer and sets the fourth
     * channel to 0. Example: bytesPerRow 400, bytesPerPixel 4 and (x, y) = (2, 3) give index 3 *
     * 400 + 2 * 4 = 1208. The caller must keep x and y inside the image, or the index runs past
     * data.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    private fun pixelColor(
        imageData: TextRenderedImage,
        x: Int,
        y: Int
    ): UByteArray {
        val index: Int = y * imageData.bytesPerRow + x * imageData.bytesPerPixel
        return ubyteArrayOf(
            imageData.data[index].toUByte(),
            imageData.data[index + 1].toUByte(),
            imageData.data[index + 2].toUByte(), 0u
        )
    }

    /**
     * Weights a 3x3 neighbourhood of lattice noise: each corner at 1/16, each side at 1/8 and the
     * centre at 1/4. These weights sum to 1, so the output stays within noise's range. Neighbours
     * come from truncating x-1 and x+1. Example: for x = 0.5 the left column (-0.5).toInt() is 0,
     * the same as the centre.
     */
    private fun smoothedNoise(octave: Int, x: Double, y: Double): Double {
        val xl = (x - 1).toInt()
        val xr = (x + 1).toInt()
        val yt = (y - 1).toInt()
        val yb = (y + 1).toInt()
        val xc = x.toInt()
        val yc = y.toInt()
        val corners = (noise(octave, xl, yt) + noise(octave, xr, yt) + noise(
            octave,
            xl,
            yb
        ) + noise(octave, xr, yb)) / 16
        val sides =
            (noise(octave, xl, yc) + noise(octave, xr, yc) + noise(octave, xc, yt) + noise(
                octave,
                xc,
                yb
            )) / 8
        val center = noise(octave, xc, yc) / 4
        return corners + sides + center
    }

    // Bitwise XOR computed one bit at a time, starting from the sign bit.
    private fun xorr(x: Int, y: Int): Int {
        var a = x
        var b = y
        var rl: Int = 0
        var i: Int = 0
        while (i < 32) {
            rl += rl
            if (a < 0) {
                if (b >= 0) rl += 1
            } else if (b < 0) rl += 1
            a += a
            b += b
            i++
        }
        return rl
    }

    /**
     * Produces a smooth gradient through the first numberOfColors colours along the direction
     * given by angle. The coordinate is shifted by shift and by a time offset, then rotated about
     * a centre that moves with it and divided by zoom. Scaling by numberOfColors-1 makes the
     * integer part pick a pair of adjacent colours and the fraction their blend weight.
     */
    fun computeGradientPattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is AlternateColorsConfig)
            return EffectColorEntity.black()
        val constColor = PatternUtils.coordToFullScale(
            coords
        )
        // numberOfColors must stay within 1..7 for the modulo indices below to stay inside this
        // seven-entry list.
        val anyColors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7
        )
        val numOfColors = config.numberOfColors
        return when {
            numOfColors == 0 -> EffectColorEntity.black()

            else -> {
                var angle = PatternUtils.fullScaleToAngle(config.angle)
                var zoom = PatternUtils.fullScaleToZoom(config.zoom)
                var speed = PatternUtils.fullScaleToSpeed(config.speed)
                var targetColor = 0.0;
                // With a speed of 0 or less, targetColor stays 0 and the gradient does not move.
                if (speed > 0) {
                    val millis = (currentTime * 1000).toInt()
                    // The offset repeats every milliselapse ms. Example: 2 colours and speed 1
                    // give max 1000 and milliselapse 2000. At currentTime 0.5 s, millis is 500, so
                    // targetColor is 500 * 1 * 16384 / 1000 / 16384 = 0.5.
                    var max = numOfColors.toDouble() * 500.0
                    val milliselapse = (numOfColors.toDouble() * max / speed).toInt()
                    targetColor = ((if (milliselapse > 0) (millis % milliselapse) else millis) * speed) * 16384.0 / max / 16384.0
                }

                // Both points carry shift and targetColor in x, so those terms cancel in the
                // difference below. They reach pos only through ocenter.x * zoom, which after the
                // division by zoom adds ocenter.x to uv directly.
                val oposition = CoordinateEntity(
                    ((config.shift / 16384.0) + (constColor.x / 16384.0) + (targetColor)),
                    ((constColor.y / 16384.0) + (0.0 / 16384.0) + (0.0)),
                    0.0
                )
                val ocenter = CoordinateEntity(
                    ((config.shift / 16384.0) + (targetColor) + 0.5),
                    0.5,
                    0.0
                )
                val radang = PatternUtils.angleDegToRad(angle)
                var pos = (oposition.x - ocenter.x) * cos(radang) + (oposition.y - ocenter.y) * sin(
                    radang
                ) +
                        (ocenter.x * zoom)
                var uv = pos / zoom

                // With one colour uv becomes 0, so col1 and col2 are both color1 and the result is
                // that colour.
                uv *= (numOfColors - 1).toDouble()

                var ochoice = floor(uv).toInt()

                val col1: UByteArray
                val col2: UByteArray

                // For negative uv, floor gives a negative ochoice and Kotlin % keeps the sign, so
                // ochoice is wrapped into 1..n and the pair is swapped. Example: n = 3 and uv =
                // -0.4 give ochoice 2, col1 = color1 and col2 = color3, with fracpos 0.4.
                if (uv >= 0) {
                    col1 = anyColors[ochoice % numOfColors]
                    col2 = anyColors[(ochoice + 1) % numOfColors]
                } else {
                    ochoice = (ochoice % numOfColors) + numOfColors;
                    col1 = anyColors[(ochoice + 1) % numOfColors]
                    col2 = anyColors[(ochoice) % numOfColors]
                }

                // Truncation toward zero plus abs keeps the weight in 0..1. Example: uv 2.3 gives
                // 0.3.
                val fracpos = Math.abs(uv - uv.toInt().toDouble())

                // NORMAL has no case in getBlend, so each channel becomes col1 * (1 - fracpos) +
                // col2 * fracpos.
                PatternsBuilder.getBlend(
                    col1,
                    col2,
                    EffectBlendEntity(EffectBlendEntity.Type.NORMAL, fracpos)
                )
            }
        }
    }

    /**
     * Sums four sine waves over the rotated, zoomed coordinate plus a time phase. Channel 0 is
     * fixed at 255, channels 1 and 2 are the sine and cosine of the scaled sum mapped into 0..255,
     * and channel 3 is 0.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    public fun computePlasmaPattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is PlasmaConfig)
            return EffectColorEntity.black()

        val constColor = PatternUtils.coordToFullScale(
            coords
        )

        val zoom = PatternUtils.fullScaleToZoom(config.zoom)
        val angle = PatternUtils.angleDegToRad(PatternUtils.fullScaleToAngle(config.angle))

        // Full-scale values are divided by 16384 and then by zoom, so a larger zoom spreads the
        // waves over more of the area.
        val x = ((constColor.x / 16384.0) / zoom)
        val y = ((constColor.y / 16384.0) / zoom)
        val sx = x
        val sy = y
        // Rotates (sx, sy) by angle radians about the origin.
        val rotatex = sx * cos(angle) - sin(angle) * sy
        val rotatey = sin(angle) * sx + sy * cos(angle)

        var speed = PatternUtils.fullScaleToSpeed(config.speed)
        var time32 = 0.0

        // Speed 0 gives column Infinity, so columnInt is Int.MAX_VALUE and intTime wraps to -1000.
        // The guard below then leaves time32 at 0.
        val column = 16384.0/ speed
        val columnInt = column.toInt()

        val intTime = columnInt * 1000;

        if (speed > 0 && intTime > 0) {
            val millis = currentTime * 1000
            // The phase repeats every intTime ms; frac is the elapsed part, doubled and converted
            // to seconds. Example: speed 8 gives column 2048 and intTime 2048000. At currentTime 3
            // s the remainder is 3000, so frac is 6.0 and time32 is 48.
            val frac = (getRemainder(millis.toInt(), intTime * 1)) * 2.0/1000.0

            time32 = frac * speed
        }

        val x1 = rotatex * 1.0 - 0.5
        val y1 = rotatey * 1.0 - 0.5
        val cx = x1
        val cy = y1
        val radius = 10.0

        var ret = 0.0
        // The first three waves run along x, along y at half rate, and along the diagonal at half
        // rate.
        ret += sin(cx*radius + time32)
        ret += sin((cy*radius + time32) / 2.0)
        ret += sin((cx*radius + cy*radius + time32) / 2.0)

        // (mx, my) is the point offset by a moving centre with periods set by time32/5 and
        // time32/3. rr is about 10 times its distance, with 1 added inside the root, which gives a
        // ring wave around that centre.
        val mx = cx + sin(time32 / 5.0) * 0.5
        val my = cy + cos(time32 / 3.0) * 0.5
        val rr = sqrt((mx*mx + my*my)*100 + 1.0);

        ret += sin(rr + time32)
        // Four sines sum to at most ±4, so ret lies in -2..2 and rnor in -2π..2π.
        ret /= 2.0

        val u = UByteArray(4)
        val rnor = ret*PI
        u[0] = 255u
        // Values of -1..1 map to 0..255 through * 127.5 + 127.5, and toInt truncates; 1.0 gives
        // exactly 255.
        u[1] = (sin(rnor)*127.5 + 127.5).toInt().toUByte()
        u[2] = (cos(rnor)*127.5 + 127.5).toInt().toUByte()
        u[3] = 0u

        return u
    }

    /**
     * Ignores position and time: a SolidConfig yields its color and any other config yields black.
     */
    fun computeSolidPattern(config: PatternConfig): UByteArray {
        if (config !is SolidConfig)
            return EffectColorEntity.black()

        return config.color
    }

    /**
     * Passes intensity, fade, the colour count, time, the full-scale coordinate and all seven
     * colours to SparkleJNI, and converts the four floats it returns into channels.
     */
    fun computeSparklePattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is SparkleConfig)
            return EffectColorEntity.black()
        val constColor = PatternUtils.coordToFullScale(
            coords
        )

        // Flattens the colours channel by channel from color1 to color7 into the single float
        // array the native call takes.
        val anyColors = config.color1.map { it.toFloat() }.toList() +
                config.color2.map { it.toFloat() }.toList() +
                config.color3.map { it.toFloat() }.toList() +
                config.color4.map { it.toFloat() }.toList() +
                config.color5.map { it.toFloat() }.toList() +
                config.color6.map { it.toFloat() }.toList() +
                config.color7.map { it.toFloat() }.toList()

        // A new SparkleJNI instance is created on every call.
        val jni = SparkleJNI()
        val out: FloatArray = jni.computeSparklePattern(
            config.intensity.toFloat(),
            config.fade.toFloat(),
            config.numberOfColors,
            anyColors.toFloatArray(),
            currentTime,
            constColor.x.toFloat(),
            constColor.y.toFloat()
        )

        // Float.toUInt sends negatives to 0, and toUByte keeps only the low byte, so 256.0 becomes
        // 0.
        return ubyteArrayOf(
            out[0].toUInt().toUByte(),
            out[1].toUInt().toUByte(),
            out[2].toUInt().toUByte(),
            out[3].toUInt().toUByte()
        )
    }

    /**
     * Draws hard-edged bands, each one of the first numberOfColors colours, across the direction
     * given by angle, with no blending. The band index is the rotated full-scale position divided
     * by zoom, then divided by colorScaler.
     */
    fun computeStripesPattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is AlternateColorsConfig)
            return EffectColorEntity.black()
        val constColor = PatternUtils.coordToFullScale(
            coords
        )
        val anyColors = listOf(
            config.color1,
            config.color2,
            config.color3,
            config.color4,
            config.color5,
            config.color6,
            config.color7
        )
        return when (config.numberOfColors) {
            0 -> EffectColorEntity.black()
            else -> {
                val angle = PatternUtils.fullScaleToAngle(config.angle)
                val zoom = PatternUtils.fullScaleToZoom(config.zoom)
                val speed = PatternUtils.fullScaleToSpeed(config.speed)
                // Example: 4 colours make each band 4096 wide.
                val colorScaler = 16384.0 / config.numberOfColors.toDouble()
                val shift = config.shift.toDouble()
                var position = 0.0;
                if (speed > 0) {
                    val millis = (currentTime * 1000).toInt()
                    // position sweeps one full 16384 span per modulo ms. Example: 2 colours and
                    // speed 2 give companion 1000 and modulo 500. At millis 250, position is 2 *
                    // 250 * 16384 / 1000 = 8192.
                    val companion: Double = config.numberOfColors.toDouble() * 500.0
                    val modulo: Int = (companion / speed).toInt()
                    val oval1: Int = if (modulo > 0) (millis % modulo) else millis
                    val speedAddTwo: Double = (speed * oval1.toDouble())
                    val speedAddThree = speedAddTwo * 16384.0
                    val speedAddFour = speedAddThree / companion
                    position = speedAddFour
                }
                val quadrant = CoordinateEntity(16384.0 / 2.0, 16384.0 / 2.0, 0.0)
                // shift and position appear in both points, so they cancel in the differences and
                // affect pos only through quadOffsetCoord.x * zoom.
                val offsetCoord = CoordinateEntity(constColor.x + shift + position, constColor.y + 0.0, 0.0)
                val quadOffsetCoord =
                    CoordinateEntity(shift + position + quadrant.x, quadrant.y, 0.0)
                val ang = PatternUtils.angleDegToRad(angle)
                val xPart = (offsetCoord.x - quadOffsetCoord.x) * cos(ang)
                val yPart = (offsetCoord.y - quadOffsetCoord.y) * sin(ang)
                val angleRGB = xPart + yPart + (quadOffsetCoord.x * zoom)
                val pos = angleRGB / zoom
                val choice = (pos / colorScaler)
                val choiceInt = choice.toInt()

                // toInt truncates toward zero, so the negative side is shifted down by one.
                // Example: 3 colours and choice -0.5 give choiceInt 0 and index 2. Choice -1.5
                // gives ((-1 % 3) + 3 - 1) % 3 = 1.
                val ret = if (pos >= 0) {
                    anyColors[choiceInt % config.numberOfColors]
                } else {
                    anyColors[((choiceInt % config.numberOfColors)
                            + config.numberOfColors - 1) % config.numberOfColors]
                }
                ret
            }
        }
    }

    /**
     * Colours rays around the origin (shiftX, shiftY). The polar angle around that origin, turned
     * by a configured or time-driven rotation, picks a sector, and points nearer the origin than
     * zoom * 0.1 are white.
     */
    fun computeSunPattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        if (config !is SunConfig)
            return EffectColorEntity.black()
        val anyColors: List<UByteArray> =
            listOf(
                config.color1,
                config.color2,
                config.color3,
                config.color4,
                config.color5,
                config.color6,
                config.color7
            )
        val constColor = PatternUtils.coordToFullScale(
            coords
        )
        val numOfColors = config.numberOfColors
        return when {
            numOfColors == 0 -> EffectColorEntity.black()
            else -> {
                var angle = config.angle
                val zoom = PatternUtils.fullScaleToZoom(config.zoom)
                val speed = PatternUtils.fullScaleToSpeed(config.speed)
                if (speed > 0) {
                    val millis = (currentTime * 1000).toInt()
                    // Example: speed 1 gives colLengthVal 2500, so the angle value climbs from 0
                    // to just under 16384 every 2.5 s, then wraps.
                    val colLengthVal: Int = (2500.0 / speed).toInt()
                    // with a speed set, the rotation replaces the configured angle
                    angle = speed * (if (colLengthVal > 0) (millis % colLengthVal) else millis) * 16384.0 / 2500.0
                }
                val radang = PatternUtils.angleDegToRad(PatternUtils.fullScaleToAngle(angle))
                val origin = CoordinateEntity(
                    (config.shiftX / 16384.0),
                    (config.shiftY / 16384.0),
                    0.0
                )

                val pos = CoordinateEntity(
                    (constColor.x / 16384.0) - origin.x,
                    (constColor.y / 16384.0) - origin.y,
                    0.0
                )
                // atan2 returns -π..π, and adding π moves it to 0..2π; after radang is added,
                // theta can pass 2π, and % 360 folds it back.
                val theta = radang + atan2(pos.y, pos.x) + Math.PI
                val angdeg = (((theta * 180.0) / Math.PI)).toInt() % 360
                // The distance is in units where 16384 full-scale becomes 1.0, and it is compared
                // directly with zoom * 0.1.
                val lenghtFromOrigin = sqrt((pos.x * pos.x) + (pos.y * pos.y))
                val tempVal = angdeg % 60
                // Each 60 degrees is split into numOfColors equal sectors. Example: n=3 gives 20
                // degrees each, so angdeg 45 selects index 2 and angdeg 125 (tempVal 5) selects
                // index 0.
                val returnValInt = (tempVal * numOfColors / 60)
                when {
                    lenghtFromOrigin < zoom * 0.1 -> {
                        ubyteArrayOf(
                            255u,
                            255u,
                            255u,
                            0u
                        )
                    }

                    else -> {
                        // Indices 1 to 6 are used as computed. 0, anything from 7 up, and
                        // negative values from a negative angdeg all fall back to color1.
                        if (returnValInt > 0 && returnValInt < anyColors.size) {
                            anyColors[returnValInt]
                        } else {
                            anyColors[0]
                        }
                    }
                }
            }
        }
    }

    /**
     * Samples the pre-rendered image at the coordinate scaled to the image's width and height. It
     * clamps x and y so pixelColor's index stays inside the image. Without a rendered image, or
     * for another config type, it returns black.
     */
    fun computeTextPattern(
        coords: CoordinateEntity,
        currentTime: Double,
        config: PatternConfig
    ): UByteArray {
        return when (config) {
            is TextConfig -> {
                when (val image = config.renderedFrameImageInfo) {
                    null -> EffectColorEntity.black()
                    else -> {
                        val constColor = PatternUtils.coordToFullScale(
                            coords,
                            Pair(image.size.width.toDouble(), image.size.height.toDouble())
                        )
                        var x = constColor.x
                        // Points outside the image repeat the edge pixel. Example: width 100 and x
                        // 130.7 read column 99.
                        if (x >= image.size.width) x = image.size.width - 1.0
                        if (x < 0.0) x = 0.0
                        var y = constColor.y
                        if (y >= image.size.height) y = image.size.height - 1.0
                        if (y < 0.0) y = 0.0
                        pixelColor(
                            image,
                            x.toInt(),
                            y.toInt()
                        )
                    }
                }
            }

            else -> EffectColorEntity.black()
        }
    }

    /**
     * Computes a blend-mode result per channel, then mixes it with firstColor as first * (1 -
     * alpha) + blended * alpha, over all four channels. Types without a case here, including a
     * null type, keep blendedColor as secondColor, which gives a plain linear mix. A null blend
     * makes alpha 0, so firstColor's values come back unchanged.
     */
    fun getBlend(
        firstColor: UByteArray,
        secondColor: UByteArray,
        blend: EffectBlendEntity?
    ): UByteArray {
        var blendedColor = secondColor
        when (blend?.type) {
            EffectBlendEntity.Type.MULTIPLY -> {
                // Example: 128 and 128 give 16384 / 255 ≈ 64.25, which truncates to 64.
                blendedColor = ubyteArrayOf(
                    (((firstColor[0].toFloat() * secondColor[0].toFloat()) / 255.0f)).toInt()
                        .toUByte(),
                    (((firstColor[1].toFloat() * secondColor[1].toFloat()) / 255.0f)).toInt()
                        .toUByte(),
                    (((firstColor[2].toFloat() * secondColor[2].toFloat()) / 255.0f)).toInt()
                        .toUByte(),
                    (((firstColor[3].toFloat() * secondColor[3].toFloat()) / 255.0f)).toInt()
                        .toUByte()
                )
            }

            // Example: first 200 and second 127 give 255 - 55 * 256 / 128 = 145. The subtracted
            // term is never negative, so only the low end needs the max(…, 0) clamp.
            EffectBlendEntity.Type.COLOUR_BURN -> {
                val out1 =
                    255.0f - (((255.0f - firstColor[0].toFloat()) * 256.0f) / (secondColor[0].toFloat() + 1.0f))
                val out2 =
                    255.0f - (((255.0f - firstColor[1].toFloat()) * 256.0f) / (secondColor[1].toFloat() + 1.0f))
                val out3 =
                    255.0f - (((255.0f - firstColor[2].toFloat()) * 256.0f) / (secondColor[2].toFloat() + 1.0f))
                val out4 =
                    255.0f - (((255.0f - firstColor[3].toFloat()) * 256.0f) / (secondColor[3].toFloat() + 1.0f))
                blendedColor = ubyteArrayOf(
                    max(out1, 0.0f).toInt().toUByte(),
                    max(out2, 0.0f).toInt().toUByte(),
                    max(out3, 0.0f).toInt().toUByte(),
                    max(out4, 0.0f).toInt().toUByte()
                )
            }

            EffectBlendEntity.Type.DIFFERENCE -> {
                // The absolute difference of two bytes already lies in 0..255.
                blendedColor = ubyteArrayOf(
                    (abs(
                        (firstColor[0].toFloat() - secondColor[0].toFloat())
                    )).toInt().toUByte(),
                    (abs(
                        (firstColor[1].toFloat() - secondColor[1].toFloat())
                    )).toInt().toUByte(),
                    (abs(
                        (firstColor[2].toFloat() - secondColor[2].toFloat())
                    )).toInt().toUByte(),
                    (abs(
                        (firstColor[3].toFloat() - secondColor[3].toFloat())
                    )).toInt().toUByte()
                )
            }

            // Example: 100 and 100 give 255 - 155 * 155 / 255 ≈ 160.8, which truncates to 160. The
            // result is never below either input.
            EffectBlendEntity.Type.SCREEN -> {
                val out1 =
                    255.0f - (((255.0f - firstColor[0].toFloat()) * (255.0f - secondColor[0].toFloat())) / 255.0f)
                val out2 =
                    255.0f - (((255.0f - firstColor[1].toFloat()) * (255.0f - secondColor[1].toFloat())) / 255.0f)
                val out3 =
                    255.0f - (((255.0f - firstColor[2].toFloat()) * (255.0f - secondColor[2].toFloat())) / 255.0f)
                val out4 =
                    255.0f - (((255.0f - firstColor[3].toFloat()) * (255.0f - secondColor[3].toFloat())) / 255.0f)
                blendedColor = ubyteArrayOf(
                    out1.toInt().toUByte(),
                    out2.toInt().toUByte(),
                    out3.toInt().toUByte(),
                    out4.toInt().toUByte()
                )
            }

            // Takes the larger value of each channel.
            EffectBlendEntity.Type.CHMAX -> {
                blendedColor = ubyteArrayOf(
                    max(
                        firstColor[0].toFloat(),
                        secondColor[0].toFloat()
                    ).toInt().toUByte(),
                    max(
                        firstColor[1].toFloat(),
                        secondColor[1].toFloat()
                    ).toInt().toUByte(),
                    max(
                        firstColor[2].toFloat(),
                        secondColor[2].toFloat()
                    ).toInt().toUByte(),
                    max(
                        firstColor[3].toFloat(),
                        secondColor[3].toFloat()
                    ).toInt().toUByte()
                )
            }

            else -> {}
        }
        // With alpha in 0..1 every mixed value stays within 0..255. toUInt sends negatives to 0,
        // and toUByte keeps the low byte.
        val alpha = blend?.value  ?: 0.0
        return ubyteArrayOf(
            ((firstColor[0].toFloat() * (1.0f - alpha)) + (blendedColor[0].toFloat() * alpha)).toUInt()
                .toUByte(),
            ((firstColor[1].toFloat() * (1.0f - alpha)) + (blendedColor[1].toFloat() * alpha)).toUInt()
                .toUByte(),
            ((firstColor[2].toFloat() * (1.0f - alpha)) + (blendedColor[2].toFloat() * alpha)).toUInt()
                .toUByte(),
            ((firstColor[3].toFloat() * (1.0f - alpha)) + (blendedColor[3].toFloat() * alpha)).toUInt()
                .toUByte()
        )
    }
}
