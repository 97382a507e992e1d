/*
 * Computes the colour of one point for several animated patterns (gradient, solid, stripes,
 * plasma, sun and sparkle) from a coordinate, a time value and a PatternConfig. Each pattern
 * method first checks the config subtype and returns EffectColorEntity.black when it does not
 * match. Most of them also return black when the colour count is zero. They map the point through
 * PatternUtils and convert angle, zoom and speed from their full-scale values. Time becomes an
 * offset by scaling it by 1000, truncating, and taking a remainder against a period that depends
 * on speed. Sparkle is delegated to native code through SparkleJNI. The object keeps no mutable
 * state; the bitwise and noise helpers compute a hashed value noise.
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
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object PatternsBuilderSuspend {

  // Bitwise XOR built from sign checks while shifting both operands left
  fun xorr(a: Int, b: Int): Int {
    // Builds the result one bit per pass, most significant first: the sign bit of each shifted
    // operand is its current top bit. z doubles and gains 1 when exactly one operand is negative,
    // then both operands shift left by doubling. Example: xorr(5, 3) gives 0b110 = 6.
    var a2: Int = a
    var b2: Int = b
    var z: Int = 0
    for (x: Int in IntRange(start = 0, endInclusive = BIT_COUNT - 1)) {
      z += z
      val result = (a2 < 0).let { if (it) b2 >= 0 else b2 < 0 }
      if (result) {
        z++
      }
      a2 += a2
      b2 += b2
    }
    return z
  }

  // Bitwise AND built from sign checks while shifting both operands left
  fun andd(a: Int, b: Int): Int {
    // Uses the same scheme as xorr, but a 1 is added only when both shifted operands are negative.
    // Example: andd(5, 3) gives 1, and andd(x, 0x7fffffff) clears the sign bit of x.
    var a2: Int = a
    var b2: Int = b
    var z: Int = 0
    for (x: Int in IntRange(start = 0, endInclusive = BIT_COUNT - 1)) {
      z += z
      if (a2 < 0 && b2 < 0) {
        z += 1
      }
      a2 += a2
      b2 += b2
    }
    return z
  }
  private fun noise(octave: Int, x: Int, y: Int): Double {
    // Int multiplications here wrap on overflow, so every step stays an Int. The same (x, y) pair
    // always hashes to the same value.
    val n: Int = x + (y * 57)
    val nn: Int = xorr(a = n * 8192, b = n)
    val a: Int = nn * (nn * nn * 15731 + 789221)
    val n1: Int = a + 1376312589
    val andd = andd(n1, 0x7fffffff)
    // The masked value lies in 0..2^31-1, and dividing by 2^30 gives [0, 2). The return value
    // therefore lies in (-1, 1].
    return 1.0 - andd / 1073741824.0
  }


  private fun smoothedNoise(octave: Int, x: Double, y: Double): Double {
    // Weights the four diagonal neighbours by 1/16, the four side neighbours by 1/8 and the centre
    // by 1/4; these add up to 1. Each coordinate is truncated toward zero after the ±1 offset.
    val corners: Double = (
      noise(octave, (x - 1).toInt(), (y - 1).toInt()) +
        noise(octave, (x + 1).toInt(), (y - 1).toInt()) +
        noise(octave, (x - 1).toInt(), (y + 1).toInt()) +
        noise(octave, (x + 1).toInt(), (y + 1).toInt())
      ) / 16
    val sides: Double =
      (
        noise(octave, (x - 1).toInt(), y.toInt()) +
          noise(octave, (x + 1).toInt(), y.toInt()) +
          noise(octave, x.toInt(), (y - 1).toInt()) +
          noise(octave, x.toInt(), (y + 1).toInt())
        ) / 8
    val center: Double =
      noise(octave, x.toInt(), y.toInt()) / 4
    return corners + sides + center
  }
  private fun lerp(a: Double, b: Double, f: Double): Double {
    return a * (1 - f) + b * f
  }

  private fun interpolatedNoise(octave: Int, x: Double, y: Double): Double {
    // Samples smoothed noise at the four lattice corners, blends along x with the fractional part
    // of x, then blends those two results along y.
    val v1: Double = smoothedNoise(octave, x, y)
    val v2: Double = smoothedNoise(octave, x + 1.0, y)
    val v3: Double = smoothedNoise(octave, x, y + 1.0)
    val v4: Double = smoothedNoise(octave, x + 1, y + 1)

    // x - x.toInt() truncates toward zero, so the blend factor is negative when x is negative.
    val i1: Double = lerp(v1, v2, x - x.toInt())
    val i2: Double = lerp(v3, v4, x - x.toInt())

    return lerp(i1, i2, y - y.toInt())
  }

  private fun custPerlin(
    numOctaves: Int,
    persistence: Double,
    x: Double,
    y: Double
  ): Double {
    var z: Double = 0.0
    var z2: Double = 0.0
    // The range is inclusive, so numOctaves + 1 octaves are summed. Octave i samples at frequency
    // 2^i with amplitude persistence^i, and z2 accumulates 0.708 times each amplitude.
    for (i: Int in IntRange(start = 0, endInclusive = numOctaves)) {
      val firstPoly: Double = 2.0.pow(i.toDouble())
      val secondPoly: Double = persistence.pow(i.toDouble())
      z += interpolatedNoise(i, x * firstPoly, y * firstPoly) * secondPoly
      z2 += 0.708 * secondPoly
    }
    // Shifts the sum by z2 and divides by 2 * z2. For example, z = 0 gives 0.5.
    return (z + z2) / (2 * z2)
  }



  suspend fun computeGradientPattern(
    coords: CoordinateEntity,
    currentTime: Double,
    config: PatternConfig,
  ): UByteArray {
    // The gradient reads the same seven-colour AlternateColorsConfig as stripes.
    if (config !is AlternateColorsConfig) {
      return EffectColorEntity.black
    }

    // Convert coordinates to full scale
    val fullScale: CoordinateEntity = PatternUtils.coordToFullScale(coords, isXPos = true)
    val posX: Double = fullScale.x
    val posY: Double = fullScale.y

    // Extract colors
    val colors: List<UByteArray> = listOf(
      config.color1,
      config.color2,
      config.color3,
      config.color4,
      config.color5,
      config.color6,
      config.color7
    )

    val numberOfColAsDouble = config.numberOfColors.toDouble()
    // Handle edge cases
    if (config.numberOfColors == 0) {
      return EffectColorEntity.black
    }

    val patternAngle: Double = PatternUtils.angleDegToRad(
      PatternUtils.fullScaleToAngle(config.angle),
    )

    val patternZoom: Double = PatternUtils.fullScaleToZoom(config.zoom)

    val speed: Double = PatternUtils.fullScaleToSpeed(config.speed)

    // The period in ms is n * 500n / speed, and the 16384.0 factors cancel, so ticks = (ms %
    // period) * speed / (500n). Example: n = 2 and speed = 1 give a 2000 ms period, so ticks
    // climbs from 0 toward 2 and restarts.
    val ticks: Double =
      if (speed > 0.0) {
        val systemTicks: Int = (currentTime * 1000).toInt()
        val period =
          (numberOfColAsDouble * (500 * numberOfColAsDouble) / speed).toInt()

        if (period > 0) {
          systemTicks % period * speed * 16384.0 / (
            500 *
              numberOfColAsDouble
          ) / 16384.0
        } else {
          systemTicks * speed * 16384.0 / (
            500 *
              numberOfColAsDouble
          ) / 16384.0
        }
      } else {
        0.0
      }

    val additionalOffset: Double = config.shift / 16384.0
    // Only x moves with shift and time, so the pattern scrolls along x while the rotation centre
    // scrolls with it.
    val dx: Double = (posX / 16384.0) + additionalOffset + ticks
    val dy: Double = (posY / 16384.0) + 0.0 + 0.0
    val rotationCenterX: Double = additionalOffset + ticks + 0.5
    val rotationCenterY: Double = 0.5
    // Projects the offset from the rotation centre onto the angle direction, adds zoom times the
    // centre x, divides by zoom and scales by n - 1. The integer part selects a colour pair and
    // the fraction is the blend.
    val temp: Double =
      (
        (dx - rotationCenterX) * cos(
          patternAngle,
        ) + (dy - rotationCenterY) * sin(patternAngle) + patternZoom * rotationCenterX
      ) /
        patternZoom *
        (
          numberOfColAsDouble -
            1.0
          )
    val indDouble: Double = floor(temp)
    val ind: Int = indDouble.toInt()
    val colorA: UByteArray
    val colorB: UByteArray
    // Example with n = 3: temp = 2.4 blends colors[2] toward colors[0] by 0.4. temp = -0.4 gives
    // floor -1, ind2 = 2, colorA = colors[0], colorB = colors[2], and a blend of 0.4.
    if (temp >= 0) {
      colorA = colors[ind % config.numberOfColors]
      colorB = colors[(ind + 1) % config.numberOfColors]
    } else {
      val ind2 = (ind % config.numberOfColors) + config.numberOfColors
      colorA = colors[(ind2 + 1) % config.numberOfColors]
      colorB = colors[(ind2) % config.numberOfColors]
    }

    // Truncation toward zero makes this fraction negative for negative temp, so abs turns it into
    // a blend amount.
    val i = temp - temp.toInt()
    val nonNegativeOffset = abs(i)
    val effectBlendEntity = EffectBlendEntity(
      EffectBlendEntity.Type.NORMAL,
      nonNegativeOffset,
    )

    // Blend the two neighbouring colours by the fractional position
    return BufferBuilder.getBlend(
      color1 = colorA,
      color2 = colorB,
      blend = effectBlendEntity,
    )
  }




  suspend fun computeSolidPattern(
    config: PatternConfig,
  ): UByteArray {
    // Directly return the configured colour
    if (config !is SolidConfig) return EffectColorEntity.black
    return config.color
  }



  suspend fun computeStripesPattern(
    coords: CoordinateEntity,
    currentTime: Double,
    config: PatternConfig,
  ): UByteArray {
    if (config !is AlternateColorsConfig) return EffectColorEntity.black
    val fullScale: CoordinateEntity = PatternUtils.coordToFullScale(coords, isXPos = true)
    val posX: Double = fullScale.x
    val posY: Double = fullScale.y
    val colors = listOf(
      config.color1,
      config.color2,
      config.color3,
      config.color4,
      config.color5,
      config.color6,
      config.color7,
    )
    val NoOfColoursD: Double = config.numberOfColors.toDouble()
    if (config.numberOfColors == 0) return EffectColorEntity.black
    val patternAngle = PatternUtils.angleDegToRad(PatternUtils.fullScaleToAngle(config.angle))
    val patternZoom: Double = PatternUtils.fullScaleToZoom(config.zoom)
    val speed: Double = PatternUtils.fullScaleToSpeed(config.speed)
    // Splits the unscaled 16384-wide span into n equal bands, one per colour.
    val period: Double = 16384.0 / NoOfColoursD
    // With n = 2 and speed = 1 the period is 1000 ms, and ticks rises from 0 to just under 16384
    // before restarting.
    val ticks: Double =
      if (speed > 0.0) {
        val systemTicks: Int = (currentTime * 1000).toInt()
        val newPeriod = (NoOfColoursD * 500 / speed).toInt()
        if (newPeriod > 0) {
          systemTicks % newPeriod * speed * 16384.0 / (NoOfColoursD * 500)
        } else {
          systemTicks * speed * 16384.0 / (NoOfColoursD * 500)
        }
      } else { 0.0 }
    val dx: Double = posX + config.shift + ticks
    val dy: Double = posY + 0.0 + 0.0
    val rotationCenterX: Double = config.shift + ticks + 8192.0
    val rotationCenterY: Double = 8192.0
    val temp: Double = (
      (dx - rotationCenterX) * cos(patternAngle) + (dy - rotationCenterY) * sin(patternAngle) + patternZoom * rotationCenterX
    ) / patternZoom
    // Integer conversion truncates toward zero.
    val ind: Int = (temp / period).toInt()
    // Example with n = 3 (period ≈ 5461): temp = -100 gives ind 0, which selects colors[2]. temp =
    // -6000 gives ind -1, which selects colors[1].
    return if (temp >= 0) {
      colors[ind % config.numberOfColors]
    } else {
      colors[(ind % config.numberOfColors + config.numberOfColors - 1) % config.numberOfColors]
    }
  }

  suspend fun computePlasmaPattern(
    coords: CoordinateEntity,
    currentTime: Double,
    config: PatternConfig,
  ): UByteArray {
    if (config !is PlasmaConfig) return EffectColorEntity.black
    val fullScale: CoordinateEntity = PatternUtils.coordToFullScale(coords, isXPos = true)
    val posX: Double = fullScale.x
    val posY: Double = fullScale.y

    val patternZoom: Double = config.zoom
    val patternAngle: Double = config.angle
    val zoom: Double = PatternUtils.fullScaleToZoom(patternZoom)
    val angle: Double = PatternUtils.angleDegToRad(PatternUtils.fullScaleToAngle(patternAngle))
    // The position is divided by 16384.0, divided by zoom, then rotated by angle with a standard
    // 2D rotation.
    val scaledPosX: Double = (posX / 16384.0) / zoom
    val scaledPosY: Double = (posY / 16384.0) / zoom
    val rotX: Double = scaledPosX * cos(angle) - scaledPosY * sin(angle)
    val rotY: Double = scaledPosX * sin(angle) + scaledPosY * cos(angle)

    val speedValue: Double = PatternUtils.fullScaleToSpeed(config.speed)
    // The time window in ms is the truncated 16384 / speed multiplied by 1000. It stays 0 when
    // speed is not positive, which disables animation below.
    val speedSteps: Int = if (speedValue > 0.0) (16384.0 / speedValue).toInt() * 1000 else 0

    val timeOffset: Double =
      if (speedValue > 0.0 && speedSteps > 0) {
        // The remainder of elapsed ms is turned into a phase offset proportional to speed.
        getRemainder(num = (currentTime * 1000).toInt(), divisor = speedSteps) * 2.0 / 1000.0 * speedValue
      } else {
        0.0
      }

    val transformedX: Double = rotX * 1.0 - 1.0 / 2
    val transformedY: Double = rotY * 1.0 - 1.0 / 2

    var result: Double = 0.0
    result += sin(10.0 * transformedX + timeOffset)
    result += sin((10.0 * transformedY + timeOffset) / 2.0)
    result += sin((10.0 * transformedX + 10.0 * transformedY + timeOffset) / 2.0)

    val cX: Double = transformedX + 0.5 * sin(timeOffset / 5.0)
    val cY: Double = transformedY + 0.5 * cos(timeOffset / 3.0)

    result += sin(
        sqrt(
          100.0 * (
            cX * cX +
              cY * cY
          ) + 1.0,
        ) + timeOffset,
      )

    // Each of the four sine terms lies in [-1, 1], so after halving the result lies in [-2, 2].
    result /= 2.0

    // Maps sin and cos of PI * result from [-1, 1] onto [0, 255]. Double.toUInt clamps negatives
    // to 0.
    val cr = (sin(Math.PI * result) * 127.5 + 127.5).toUInt().toUByte()
    val cg = (cos(Math.PI * result) * 127.5 + 127.5).toUInt().toUByte()

    // The output has 255 in the first slot, cr and cg in the middle two, and 0 in the last.
    return ubyteArrayOf(255u, cr, cg, 0u)
  }
  suspend fun computeSunPattern(
    coords: CoordinateEntity,
    currentTime: Double,
    config: PatternConfig,
  ): UByteArray {
    if (config !is SunConfig) return EffectColorEntity.black

    val colors: List<UByteArray> = listOf(
      config.color1,
      config.color2,
      config.color3,
      config.color4,
      config.color5,
      config.color6,
      config.color7,
    )

    val fullScale: CoordinateEntity = PatternUtils.coordToFullScale(coords, isXPos = true)
    val posX: Double = fullScale.x
    val posY: Double = fullScale.y
    val colorCount: Int = config.numberOfColors

    if (colorCount == 0) return EffectColorEntity.black

    val patternZoom: Double = PatternUtils.fullScaleToZoom(value = config.zoom)
    val speed: Double = PatternUtils.fullScaleToSpeed(config.speed)
    // When animated, the rotation angle is driven by time instead of the configured angle
    val patternAngle: Double =
      if (speed > 0.0) {
        // get time in milliseconds
        val systemTicks: Int = (currentTime * 1000).toInt()
        // Example: speed = 1 gives a 2500 ms period, and the angle value climbs from 0 to about
        // 16377 at 2499 ms before wrapping.
        val period = (2500 / speed).toInt()
        if (period > 0) {
          val remainder = systemTicks % period
          speed * remainder * 16384.0 / 2500.0
        } else {
          speed * systemTicks * 16384.0 / 2500.0
        }
      } else { config.angle }
    val angle: Double = PatternUtils.angleDegToRad(PatternUtils.fullScaleToAngle(patternAngle))
    val shiftx: Double = config.shiftX / 16384.0
    val shifty: Double = config.shiftY / 16384.0
    val dx: Double = posX / 16384.0 - shiftx
    val dy: Double = posY / 16384.0 - shifty
    // Adding PI to atan2 moves it into [0, 2π]; the sum is then converted to degrees, truncated
    // and reduced modulo 360.
    val bearingDeg =
      ((
        angle + atan2(
              dy,
              dx,
            ) +
              Math.PI
        ) * 180 / Math.PI
        ).toInt() % 360
    val radius: Double = sqrt(dx * dx + dy * dy)
    // Colours repeat every 60 degrees of bearing, and each colour covers 60 / colorCount degrees.
    // Example: colorCount = 3 with bearing 45 gives 45 / 20 = 2, which selects colors[2].
    val colorInd: Int = (bearingDeg % 60) / (60 / colorCount)
    // Points closer to the shifted centre than a tenth of the zoom value get a fixed white disc.
    return if (radius < patternZoom * 0.1) {
      ubyteArrayOf(255u, 255u, 255u, 0u)
    } else {
      when {
        // Only indices 1..6 are taken from the slice; any other result falls back to colours[0].
        colorInd > 0 && colorInd < colors.size -> {
          colors[colorInd]
        }

        else -> colors[0]
      }
    }
  }
  // Use JNI for Sparkle pattern
  suspend fun computeSparklePattern(
    coords: CoordinateEntity,
    currentTime: Double,
    config: PatternConfig,
  ): UByteArray {
    // The remaining work runs in native code.
    if (config !is SparkleConfig) return EffectColorEntity.black
    val colors: List<UByteArray> = listOf(
      config.color1,
      config.color2,
      config.color3,
      config.color4,
      config.color5,
      config.color6,
      config.color7,
    )
    // Flattens every component of all seven colours, in order, into one float array.
    val floatColors: FloatArray =
      colors.flatMap { color: UByteArray -> color.map { component: UByte ->
        component.toFloat()
      } }.toFloatArray()

    // Unlike the other patterns, this passes the raw coordinate values rather than the full-scale
    // ones.
    val floatResult: FloatArray = SparkleJNI().computeSparklePattern(
      config.intensity.toFloat(),
      config.fade.toFloat(),
      config.numberOfColors,
      floatColors,
      currentTime,
      coords.x.toFloat(),
      coords.y.toFloat(),
    )
    // Reads only the first four floats; each is converted through UInt, which clamps negatives to
    // 0, and then truncated to a byte.
    return ubyteArrayOf(
      floatResult[0].toUInt().toUByte(),
      floatResult[1].toUInt().toUByte(),
      floatResult[2].toUInt().toUByte(),
      floatResult[3].toUInt().toUByte()
    )
  }
  /**
   * Computes the truncating remainder, equal to Kotlin's %. Example: getRemainder(-7, 3) = -7 - 3
   * * (-2) = -1. A divisor of 0 throws ArithmeticException.
   */
  fun getRemainder(num: Int, divisor: Int): Int = num - divisor * (num / divisor)

  /**
   * Equals 32, so xorr and andd loop once per bit of an Int.
   */
  const val BIT_COUNT: Int = kotlin.Int.SIZE_BITS
}
