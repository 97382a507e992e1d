package com.android.app.ui.ext

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.Led
import com.android.app.entity.Stripe
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.meta.ColorValuesEntity
import com.android.app.ext.toPositiveInt
import com.android.app.ui.widget.wizard.utils.EffectColorFactory
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import timber.log.Timber

/**
 * The alpha of the result is the input's HSV value scaled to 0-255, so value 0.5 gives alpha 128,
 * and the colour itself is rebuilt at full value.
 */
fun Int.addAlphaToColor(): Int {

    var hsv = floatArrayOf(0f, 0f, 0f)

    Color.colorToHSV(this, hsv)

    // Convert the value component to an integer (0-255)
    val valueInt = (hsv[2] * 255).roundToInt()

    // Create a new color whose alpha is the former value, keeping hue and saturation at full value
    return Color.HSVToColor(valueInt, floatArrayOf(hsv[0], hsv[1], 1f))

}

/**
 * Extension function to change the gamma correction
 *
 * @param gamma the gamma level
 * @return the color component with the applied gamma correction
 */
fun Int.applyGammaCorrection(gamma: Double): Int {
    // pow with a non-integer gamma returns NaN for a negative base, so a negative receiver yields
    // 0 instead of throwing in roundToInt.
    return (gammaCorrected(this / 255.toDouble(), gamma) * 255).run {
        if (isNaN()) 0 else roundToInt()
    }
}

/**
 * Extension function to revert the gamma correction
 * @param gamma the gamma level
 * @return the color component with the reverted gamma correction
 */
fun Int.applyInverseGammaCorrection(gamma: Double): Int {
    return (inverseGammaCorrected(this / 255.toDouble(), gamma) * 255).run {
        if (isNaN()) 0 else roundToInt()
    }

}

/**
 * Extension function to reorder the RGB components for the LED color space
 *
 * @param ledProfile the LED profile of the device
 * @return the components in the channel order of the LED profile
 */
fun IntArray.convertColorForLedColorSpace(ledProfile: Led.Profile): IntArray {
    // The RGBW reorder reads index 3, so a 3-element array throws inside runCatching and comes
    // back as an unchanged copy.
    return runCatching {
        when (ledProfile) {
            Led.Profile.RBW -> intArrayOf(this[0], this[2], this[1]) //convert RGB > RBW
            Led.Profile.RGBW -> intArrayOf(this[3], this[0], this[1], this[2]) // RGB -> WRGB
            else -> copyOf()
        }
    }.getOrElse {
        copyOf()
    }
}

/**
 *
 * @return the components in the channel order of the LED profile
 */
fun Int.convertColorForLedColorSpace(ledProfile: Led.Profile): IntArray {
    // The white slot is padded with 0 so the RGBW reorder has an index 3. For example 0xFF8000 on
    // RGBW gives [0, 255, 128, 0].
    val colors = if (ledProfile.bytesPerLed > 3) {
        intArrayOf(
            this shr 16 and 0xFF,
            this shr 8 and 0xFF,
            this and 0xFF,
            0x00.toByte().toInt()
        )
    } else {
        intArrayOf(this shr 16 and 0xFF, this shr 8 and 0xFF, this and 0xFF)
    }
    return colors.convertColorForLedColorSpace(ledProfile)
}

fun Int.colorToByteArray(bytesPerLed: Int = 3): List<Byte> {
    val result =
        MutableList(bytesPerLed) { return@MutableList 0x00.toByte() }
    (0 until bytesPerLed).forEach {
        // Bytes come out big-endian, so the lowest-order byte lands last: 0x112233 gives [0x11,
        // 0x22, 0x33], and with bytesPerLed = 4 the leading byte is taken from bits 24-31.
        result[bytesPerLed - it - 1] = (this shr (it * 8) and 0xFF).toByte()
    }
    return result
}

/**
 * Components are linearised with gamma 2.5 before conversion. Red, green and blue must be non-null
 * or prepareRGBForCIELab throws.
 */
fun DeviceColorConfigEntity.toCIELab(device: DorvonixDeviceEntity): DoubleArray {
    return this.let {
        val lAdjustedColor = DeviceColorConfigEntity(
            red = it.red?.applyInverseGammaCorrection(2.5),
            green = it.green?.applyInverseGammaCorrection(2.5),
            blue = it.blue?.applyInverseGammaCorrection(2.5),
            white = it.white?.applyInverseGammaCorrection(2.5)
        ).prepareRGBForCIELab(device)
        lAdjustedColor.toCIELab()
    }
}

/**
 * Calculates the CIEDE2000 color difference between two CIE L*a*b* colors.
 *
 * @param lab1 the first color as L*, a* and b* values
 * @param lab2 the second color as L*, a* and b* values
 * @return the color difference
 */
fun calculateCIEDE2000(lab1: DoubleArray, lab2: DoubleArray): Double {
    val twoPi = deg2Rad(360.0)
    val pi = deg2Rad(180.0)
    val kL = 1.0
    val kC = 1.0
    val kH = 1.0
    val cA = sqrt(lab1[1] * lab1[1] + lab1[2] * lab1[2])
    val cB = sqrt(lab2[1] * lab2[1] + lab2[2] * lab2[2])
    val cBarPrime = (cA + cB) / 2.0
    // 6103515625 is 25^7, the CIEDE2000 chroma constant; the same value appears in rC below.
    val g = (0.5
            * (1.0 - sqrt(cBarPrime.pow(7.0) / (cBarPrime.pow(7.0) + 6103515625.0))))
    val aPrimeA = (1.0 + g) * lab1[1]
    val aPrimeB = (1.0 + g) * lab2[1]
    val cPrimeA = sqrt(aPrimeA * aPrimeA + lab1[2] * lab1[2])
    val cPrimeB = sqrt(aPrimeB * aPrimeB + lab2[2] * lab2[2])
    // A hue is forced to 0 when both a' and b are zero, i.e. for a neutral grey.
    var hA = if (lab1[2] == 0.0 && aPrimeA == 0.0) 0.0 else atan2(lab1[2], aPrimeA)
    // Hues are kept in [0, 2π) so the wrap tests below compare like ranges.
    if (hA < 0.0) hA += twoPi
    var hB = if (lab2[2] == 0.0 && aPrimeB == 0.0) 0.0 else atan2(lab2[2], aPrimeB)
    if (hB < 0.0) hB += twoPi
    val deltaL: Double = lab2[0] - lab1[0]
    val deltaCPrime = cPrimeB - cPrimeA
    val cPrimeProduct = cPrimeA * cPrimeB
    var deltaH = 0.0
    // When either chroma is zero the hue difference stays 0, so greys contribute no hue term.
    if (cPrimeProduct != 0.0) {
        deltaH = hB - hA
        if (deltaH < -pi) {
            deltaH += twoPi
        } else if (deltaH > pi) {
            deltaH -= twoPi
        }
    }
    val deltaHPrimePrime = 2.0 * sqrt(cPrimeProduct) * sin(deltaH / 2.0)
    val lBarPrime = (lab1[0] + lab2[0]) / 2.0
    val cBarPrimePrime = (cPrimeA + cPrimeB) / 2.0
    // Mean hue, corrected when the two hues lie more than 180 degrees apart
    var bPrimeH: Double = hA + hB
    if (cPrimeProduct != 0.0) {
        if (!(abs(hA - hB) <= pi)) {
            if (bPrimeH < twoPi) {
                bPrimeH += twoPi
            } else {
                bPrimeH -= twoPi
            }
        }
        // The halving happens only for two chromatic colours; otherwise the sum hA + hB is used
        // unchanged.
        bPrimeH /= 2.0
    }
    val t = (1.0
            - 0.17 * cos(bPrimeH - deg2Rad(30.0)) + 0.24 * cos(2.0 * bPrimeH) + 0.32 * cos(3.0 * bPrimeH + deg2Rad(6.0)) - 0.2 * cos(
        4.0 * bPrimeH - deg2Rad(
            63.0
        )
    ))
    // This is the rotation angle in radians, peaking at 30° when the mean hue is 275°.
    val sb =
        (deg2Rad(30.0) * exp(-((bPrimeH - deg2Rad(275.0)) / deg2Rad(25.0)).pow(2)))
    val rC = sqrt(cBarPrimePrime.pow(7.0) / (cBarPrimePrime.pow(7.0) + 6103515625.0)) * 2.0
    val lBarMinus50 = lBarPrime - 50.0
    val deltaLPrimePrime = 1.0 + (0.015 * lBarMinus50.pow(2) / sqrt(20.0 + lBarMinus50.pow(2)))
    val rt = -sin(2.0 * sb) * rC
    val bPrimePrime = 1.0 + 0.045 * cBarPrimePrime
    val cPrimePrime = 1.0 + 0.015 * cBarPrimePrime * t
    val deltaCTerm = deltaCPrime / (kC * bPrimePrime)
    val deltaHTerm = deltaHPrimePrime / (kH * cPrimePrime)
    // Returns 0 for identical inputs. Both arrays must hold at least three values, ordered L*, a*,
    // b*.
    return sqrt(
        (deltaL / (kL * deltaLPrimePrime)).pow(2) + deltaCTerm.pow(2) + deltaHTerm.pow(2) + rt * deltaCTerm * deltaHTerm
    )
}

// Extension function to calculate CIEDE2000 distance between two color configs
fun ColorValuesEntity?.calculateDistance(
    device: DorvonixDeviceEntity, currentLab: DoubleArray
): Double? {
    // A null receiver gives null rather than a distance.
    return this?.toCIELab(device = device)?.let { calculateCIEDE2000(it, currentLab) }
}

/**
 * Needs at least three entries; each is a 0-255 component passed to ColorUtils.RGBToLAB.
 */
private fun IntArray.toCIELab(): DoubleArray {

    val labArray = DoubleArray(3)
    val red = get(0)
    val green = get(1)
    val blue = get(2)
    Timber.tag("TEST_COLOR_DISTANCE >> toCIELab").d("RGB:$red,$green,$blue")
    ColorUtils.RGBToLAB(
        red,
        green,
        blue,
        labArray
    )
    Timber.tag("TEST_COLOR_DISTANCE >> toCIELab").d("LAB:${labArray[0]},${labArray[1]},${labArray[2]}")
    return labArray
}

fun Int.revertGammaCorrection(gamma: Double): Int {
    // Color component getters return 0-255, so no NaN guard is needed; alpha is carried over
    // untouched.
    val red = Color.red(this)
    val blue = Color.blue(this)
    val green = Color.green(this)
    return Color.argb(
        Color.alpha(this),
        (inverseGammaCorrected(red / 255.toDouble(), gamma) * 255).roundToInt(),
        (inverseGammaCorrected(green / 255.toDouble(), gamma) * 255).roundToInt(),
        (inverseGammaCorrected(blue / 255.toDouble(), gamma) * 255).roundToInt()
    )
}

/**
 * This is the inverse of toColorFloat, with rounding, against the same
 * EffectColorFactory.COLOR_LIMIT.
 */
fun Int.toColorFloat(): Float = (this.toFloat() / EffectColorFactory.COLOR_LIMIT)

fun Float.toColorInt(): Int = (this * EffectColorFactory.COLOR_LIMIT).roundToInt()

fun ByteArray.applyGammaCorrection(gamma: Double): ByteArray {
    val list = ArrayList<Byte>()
    this.forEach {
        // Unlike the Int version, this truncates instead of rounding. With gamma 2.5, 128 maps to
        // 45.52, so this gives 45 where Int.applyGammaCorrection gives 46.
        list.add((gammaCorrected(it.toPositiveInt() / 255.toDouble(), gamma) * 255).toInt().toByte())
    }

    return list.toByteArray()
}


fun Byte.applyGammaCorrection(gamma: Double): Byte {
    return (gammaCorrected(toPositiveInt() / 255.toDouble(), gamma) * 255).run {
        toInt()
    }.toByte()

}

fun UByte.applyGammaCorrection(gamma: Double): UByte {
    val red = gammaCorrected(toInt() / 255.toDouble(), gamma)
    return (red * 255).run {
        // A NaN result returns the receiver unchanged rather than converting it.
        if (isNaN()) return@applyGammaCorrection this@applyGammaCorrection
        else toUInt()
    }.toUByte()

}

fun ByteArray.applyInverseGammaCorrection(gamma: Double): ByteArray {
    val list = ArrayList<Byte>()
    this.forEach {
        list.add((inverseGammaCorrected(it.toPositiveInt() / 255.toDouble(), gamma) * 255).toInt().toByte())
    }

    return list.toByteArray()

}

fun List<Stripe>?.applyGammaCorrection(gamma: Double) {
    this?.forEach { stripe ->
        stripe.applyGammaCorrection(gamma)
    }
}

fun Stripe.applyGammaCorrection(gamma: Double) {
    leds.forEach { led ->
        led?.bytes?.let {
            // Bytes are rewritten in place. Null leds and null byte arrays are skipped, and each
            // array must hold at least three bytes.
            it[0] = gammaCorrected(it[0].toPositiveInt() / 255.toDouble(), gamma).times(255).toInt().toByte()
            it[1] = gammaCorrected(it[1].toPositiveInt() / 255.toDouble(), gamma).times(255).toInt().toByte()
            it[2] = gammaCorrected(it[2].toPositiveInt() / 255.toDouble(), gamma).times(255).toInt().toByte()
            if (it.size > 3) {
                it[3] = gammaCorrected(it[3].toPositiveInt() / 255.toDouble(), gamma).times(255).toInt().toByte()
            }
        }
    }
}

/**
 * Scales the channel by the level out of 255, so level 127 halves it and 255 keeps it.
 */
fun process(led: Byte, lastLevel: Byte) =
    (led.toPositiveInt() * lastLevel.toPositiveInt() / 255).toByte()

fun rgbToHsv(
    red: Int, green: Int, blue: Int
): IntArray {
    return IntArray(3).apply {
        val hsv = FloatArray(3)
        Color.colorToHSV(Color.rgb(red, green, blue), hsv)
        // Hue stays in degrees and is rounded; saturation and value are scaled to 0-255. For
        // example, 255,0,0 gives [0, 255, 255].
        this[0] = hsv[0].roundToInt()
        this[1] = (hsv[1] * 255).roundToInt()
        this[2] = (hsv[2] * 255).roundToInt()
    }
}

/**
 * this color tool are the reverse situation of convert the picked RGB color into HSV.
 */
fun hsvToRgb(hue: Int, saturation: Int, value: Int): IntArray {
    // Saturation and value are scaled back from 0-255, so a round trip through rgbToHsv can differ
    // by one step from rounding.
    val rgb = Color.HSVToColor(
        floatArrayOf(
            hue.toFloat(),
            saturation / 255f,
            value / 255f
        )
    )

    return intArrayOf(Color.red(rgb), Color.green(rgb), Color.blue(rgb))
}

fun gammaCorrected(value: Double, gamma: Double): Double {
    return value.pow(gamma)
}

private fun inverseGammaCorrected(value: Double, gamma: Double): Double {
    return value.pow(1.0 / gamma)
}

fun deg2Rad(deg: Double): Double {
    return deg * (PI / 180.0)
}

// This extension function converts a ColorValuesEntity into CIE L*a*b* values for the given device
private fun ColorValuesEntity.toCIELab(device: DorvonixDeviceEntity): DoubleArray {

    val deviceColorConfig = EffectColorFactory.fromLedProfile(device.ledProfile, h, sv, w)
    val adjustedColor = DeviceColorConfigEntity(
        deviceColorConfig.w?.toInt() ?: 0,
        deviceColorConfig.x.toInt(),
        deviceColorConfig.y.toInt(),
        deviceColorConfig.z.toInt()
    ).let {
        it.prepareRGBForCIELab(device)
    }
    return adjustedColor.toCIELab()
}

// This extension function prepares the HSV (Hue, Saturation, Value) values of a DeviceColorConfig object to be used in CIELab color space
// It first converts the HSV values to a RGB (Red, Green, Blue) int using Android's Color.HSVToColor function
private fun DeviceColorConfigEntity.prepareHSVForCIELab(device: DorvonixDeviceEntity): IntArray {

    // Hue, saturation and value must all be non-null, or this throws.
    val rgbInt =
        Color.HSVToColor(floatArrayOf(hue?.toFloat()!!, saturation!!.toFloat(), value!!.toFloat()))
    // Create a new DeviceColorConfig object from the HSV values
    Timber.tag("TEST_COLOR_DISTANCE").d(">> prepareHSV >> ColorInt from HSV:$rgbInt")

    val rbgConfig =
        DeviceColorConfigEntity(white, Color.red(rgbInt), Color.green(rgbInt), Color.blue(rgbInt))
    Timber.tag("TEST_COLOR_DISTANCE").d(">> prepareHSV >> entity from HSV:$rbgConfig")
    val forEntity = rbgConfig.let {
        DeviceColorConfigEntity(
            red = it.red!!.applyInverseGammaCorrection(2.5),
            green = it.green!!.applyInverseGammaCorrection(2.5),
            blue = it.blue!!.applyInverseGammaCorrection(2.5),
            white = it.white?.applyInverseGammaCorrection(2.5),
        )
    }
    Timber.tag("TEST_COLOR_DISTANCE").d(">> prepareHSV >> adjusted for gamma:$forEntity")
    // Call the prepareRGBForCIELab function on the new DeviceColorConfig object to generate the final prepared values
    return forEntity.prepareRGBForCIELab(device)
}

// This extension function prepares the RGB (Red, Green, Blue) values of a DeviceColorConfig object to be used in CIELab color space
private fun DeviceColorConfigEntity.prepareRGBForCIELab(device: DorvonixDeviceEntity): IntArray {

    // Check if the LED profile is RGBW
    return when (device.ledProfile) {
        // For RGBW, white is folded into RGB through the profile's getColor, with a null white
        // counted as 0. Other profiles return red, green and blue as they are and ignore white.
        Led.Profile.RGBW -> {
            // If the LED profile is RGBW, calculate the color using the LED profile's getColor method
            val color = device.ledProfile!!.getColor(
                red?.toFloat()!!, green?.toFloat()!!, blue?.toFloat()!!, white?.toFloat() ?: 0f, true
            )
            // Extract the individual RGB values from the calculated color and return them in an IntArray
            intArrayOf(
                Color.red(color), Color.green(color), Color.blue(color)
            )
        }

        else -> {
            // Otherwise, simply return the RGB values in an IntArray
            intArrayOf(
                red!!, green!!, blue!!
            )
        }
    }
}

fun getDeviceColorConfig(
    colorString: String,
    ledProfile: Led.Profile
): DeviceColorConfigEntity? {
    // Every "0x" is replaced, not just a leading one. Color.parseColor throws
    // IllegalArgumentException on a code it cannot parse, and that exception is not caught here.
    var cleanedColorCode = colorString.replace(Regex("0x"), "#")
    return when {
        ledProfile == Led.Profile.RGB -> {
            val color = Color.parseColor(cleanedColorCode)
            DeviceColorConfigEntity(
                white = null,
                red = Color.red(color),
                green = Color.green(color),
                blue = Color.blue(color)
            )

        }

        // A 7-character code is #RRGGBB. Pure white 255,255,255 is sent to the white channel
        // alone, with RGB at 0; every other colour keeps its RGB and gets white 0.
        ledProfile == Led.Profile.RGBW && cleanedColorCode.length == 7 -> {
            val color = Color.parseColor(cleanedColorCode)
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            when {
                red == 255 && green == 255 && blue == 255 -> DeviceColorConfigEntity(
                    red = 0, green = 0, blue = 0, white = 255
                )

                else -> DeviceColorConfigEntity(
                    red = red, green = green, blue = blue, white = 0
                )
            }
        }

        // A 9-character code is read as #RRGGBBWW and rotated to #WWRRGGBB so parseColor puts
        // white in the alpha byte. For example "0xFF000080" becomes "#80FF0000", giving red 255,
        // green 0, blue 0 and white 128.
        ledProfile == Led.Profile.RGBW && cleanedColorCode.length == 9 -> {
            // Move the trailing white component to the alpha position
            val red =
                cleanedColorCode.takeLast(2).let { "#$it${cleanedColorCode.drop(1).dropLast(2)}" }
            val color = Color.parseColor(red)
            DeviceColorConfigEntity(
                red = Color.red(color),
                green = Color.green(color),
                blue = Color.blue(color),
                white = Color.alpha(color)
            )
        }

        ledProfile == Led.Profile.AWW -> {
            val color = Color.parseColor(cleanedColorCode)
            DeviceColorConfigEntity(
                white = null,
                red = Color.red(color),
                green = Color.green(color),
                blue = Color.blue(color)
            )
        }

        // For RBW the green byte of the code is read as blue and the blue byte as white, while
        // green stays null.
        ledProfile == Led.Profile.RBW -> {
            val color = Color.parseColor(cleanedColorCode)
            DeviceColorConfigEntity(
                white = Color.blue(color),
                red = Color.red(color),
                green = null,
                blue = Color.green(color)
            )
        }

        else -> {
            // Any profile not handled above, and an RGBW code that is neither 7 nor 9 characters,
            // yields null.
            null
        }
    }
}

// Convert RGB color value to HSV values
fun getColorValues(
    deviceColorConfig: DeviceColorConfigEntity,
    ledProfile: Led.Profile
): ColorValuesEntity? {
    return when (ledProfile) {
        Led.Profile.AWW -> { // Check if the LED profile is "AWW"
            val red = deviceColorConfig.red!! // Get red value from DeviceColorConfigEntity
            val green = deviceColorConfig.green!! // Get green value from DeviceColorConfigEntity
            val blue = deviceColorConfig.blue!! // Get blue value from DeviceColorConfigEntity

            val normalizedRed = red / 255f // Convert red value to a range between 0 and 1
            val normalizedGreen = green / 255f // Convert green value to a range between 0 and 1
            val normalizedBlue = blue / 255f // Convert blue value to a range between 0 and 1

            // For example, red 255, green 0 and blue 0 gives h = 0 and sv = 0.
            val sv = if (blue == 0) {
                // If blue value is zero, calculate sv using green and red values
                (normalizedGreen / 2) to (1 - (normalizedRed + normalizedGreen))
            } else {
                // If blue value is not zero, calculate sv using red, green, and blue values
                ((normalizedBlue / 2) + 0.5f) to (1 - (normalizedGreen + normalizedBlue))
            }

            // Create a ColorValuesEntity with the calculated hue and saturation values
            ColorValuesEntity(
                h = sv.first, sv = sv.second, w = null
            )
        }

        Led.Profile.RBW -> {
            // Get the red, blue, and white color values from DeviceColorConfigEntity
            val r = deviceColorConfig.red!!
            val b = deviceColorConfig.blue!!
            val w = deviceColorConfig.white!!

            // Add the white value to the red and blue values to create an RGB color
            val rc = (r + w)
            val bc = (b + w)

            // Calculate the maximum value among the three color components
            val max = maxOf(rc, w, bc, 255)

            // Normalize the RGB color components by dividing them by the max value
            val rNorm = (rc * 255f / max).roundToInt()
            val wNorm = (w * 255f / max).roundToInt()
            val bNorm = (bc * 255f / max).roundToInt()
            val hsv = FloatArray(3)

            // Convert the normalized RGB color to HSV
            Color.colorToHSV(Color.argb(1, rNorm, wNorm, bNorm), hsv)

            // Normalize the HSV values
            hsv[0] /= 360f
            val h = hsv[0]
            val v = hsv[2]
            val s = hsv[1]
            val sv = if (v > 0f && s < 1f) {
                s / 2
            } else {
                1 - (v / 2)
            }

            // Create a ColorValuesEntity with the calculated hue and saturation values
            ColorValuesEntity(
                h = h, sv = sv, w = null
            )
        }

        Led.Profile.RGBW, Led.Profile.RGB -> {
            // Get the red, green, blue, and white color values from DeviceColorConfigEntity
            val r = deviceColorConfig.red!!
            val g = deviceColorConfig.green!!
            val b = deviceColorConfig.blue!!
            // A missing white is treated as 0, which is what RGB configs carry.
            val w = deviceColorConfig.white ?: 0

            // Convert the RGB color to HSV
            val hsv = FloatArray(3)
            Color.RGBToHSV(r, g, b, hsv)

            // Normalize the HSV values
            hsv[0] /= 360f
            val sWithoutWhite = hsv[1]
            val vWithoutWhite = hsv[2]
            val svWithoutWhite = when (sWithoutWhite) {
                1f -> sWithoutWhite
                else -> vWithoutWhite
            }

            // Calculate the maximum value among the four color components
            val max = maxOf(r, g, b, w) / 255f

            // Create a ColorValuesEntity with the calculated hue, saturation, and white values
            ColorValuesEntity(
                h = hsv[0], sv = when {
                    // For example, 255,0,0 has saturation 1, so sv = 1 - 1/2 = 0.5.
                    max > 0f && hsv[1] < 1f -> hsv[1] / 2
                    else -> 1 - max / 2
                }, w = if (ledProfile == Led.Profile.RGBW) {
                    when {
                        svWithoutWhite > 0f && svWithoutWhite < 1f -> svWithoutWhite / 2
                        else -> 1 - (w.toFloat().div(255f)) / 2
                    }
                } else null
            )
        }

        else -> {
            // Only AWW, RBW, RGB and RGBW produce values.
            null // Other LED profiles are not supported
        }
    }
}
