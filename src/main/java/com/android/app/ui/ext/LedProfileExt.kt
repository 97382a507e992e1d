/*
 * Converts LED color settings between per-profile channel values and on-screen colors, and applies
 * the effect filters that rewrite an LED's raw channel bytes. The getColor overloads and
 * getColorValues turn either a hue/sv/white picker position or raw channel levels into a display
 * color. They first map through a profile-specific hsvTo* helper, then blend AMBER, WARM_WHITE and
 * COOL_WHITE or scale by the brightest component. checkAndApplyFilters runs the named filters in a
 * fixed order, each on the previous byte array, with the HSV filters round-tripping through
 * Android's HSV space. getLed turns an int array back into a Led through LedFactory.
 */
package com.android.app.ui.ext

import android.graphics.Color
import androidx.annotation.ColorInt
import com.android.app.entity.Filters
import com.android.app.entity.Led
import com.android.app.entity.Led.Profile.AWW
import com.android.app.entity.Led.Profile.RBW
import com.android.app.entity.Led.Profile.RGB
import com.android.app.entity.Led.Profile.RGBW
import com.android.app.ext.toPositiveInt
import com.android.app.ui.component.LedFactory
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.AMBER
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.COLOR_LIMIT
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.COOL_WHITE
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.WARM_WHITE
import java.util.Collections
import kotlin.math.roundToInt

/**
 * The fourth entry RGBW returns is dropped here; white still shows because getColorValues has
 * already blended it into the first three.
 */
fun Led.Profile.getColor(hue: Float, sv: Float, white: Float, normalize: Boolean = false): Int {
    val colors = getColorValues(hue, sv, white, normalize)
    return Color.rgb(colors[0], colors[1], colors[2])
}

/**
 * The per-profile mixing repeats the branches in getColorValues, so a change to one branch usually
 * needs the same change in the other.
 */
fun Led.Profile.getColor(
    red: Float,
    green: Float,
    blue: Float,
    white: Float,
    normalize: Boolean = false,
): Int {
    // With normalize each level is divided by COLOR_LIMIT before mixing; without it the levels are
    // used as given, so the caller must choose the flag that matches its input scale.
    val valueRed = if (normalize) (red / COLOR_LIMIT.toFloat()) else red
    val valueGreen = if (normalize) (green / COLOR_LIMIT.toFloat()) else green
    val valueBlue = if (normalize) (blue / COLOR_LIMIT.toFloat()) else blue
    val valueWhite = if (normalize) (white / COLOR_LIMIT.toFloat()) else white

    return when (this) {
        // AWW treats red, green and blue as weights for the AMBER, WARM_WHITE and COOL_WHITE
        // reference colors; only positive weights are counted.
        AWW -> {
            var mixedRed = 0f
            var mixedGreen = 0f
            var mixedBlue = 0f
            var scale = 0f
            if (valueRed > 0) {
                scale += valueRed
                mixedRed += toColorFloat(Color.red(AMBER)) * valueRed
                mixedGreen += toColorFloat(Color.green(AMBER)) * valueRed
                mixedBlue += toColorFloat(Color.blue(AMBER)) * valueRed
            }
            if (valueGreen > 0) {
                scale += valueGreen
                mixedRed += toColorFloat(Color.red(WARM_WHITE)) * valueGreen
                mixedGreen += toColorFloat(Color.green(WARM_WHITE)) * valueGreen
                mixedBlue += toColorFloat(Color.blue(WARM_WHITE)) * valueGreen
            }
            if (valueBlue > 0) {
                scale += valueBlue
                mixedRed += toColorFloat(Color.red(COOL_WHITE)) * valueBlue
                mixedGreen += toColorFloat(Color.green(COOL_WHITE)) * valueBlue
                mixedBlue += toColorFloat(Color.blue(COOL_WHITE)) * valueBlue
            }
            // Clamping the divisor to at least 1 gives a weighted average when the weights add to
            // 1 or more, and dims the mix when they add to less. Example: amber 0.5 and warm 0.5
            // give scale 1, a half-and-half mix; amber 0.25 alone keeps scale 1, so the result is
            // a quarter of AMBER.
            val finalScale = if (scale < 1.0f) 1.0f else scale
            Color.rgb(toColorInt(mixedRed / finalScale),
                toColorInt(mixedGreen / finalScale),
                toColorInt(mixedBlue / finalScale))
        }

        // RBW adds green into both red and blue, then divides by the largest of the three or 1.
        // Example: red 0.6, green 0.6, blue 0 give 1.2, 0.6, 0.6 with scale 1.2, so the result is
        // 1.0, 0.5, 0.5.
        RBW -> {
            val valueTmpRed = valueRed + valueGreen
            val valueTmpBlue = valueBlue + valueGreen
            val scale = Collections.max(listOf(valueTmpRed, valueGreen, valueTmpBlue, 1.0f))
            Color.rgb(toColorInt(valueTmpRed / scale),
                toColorInt(valueGreen / scale),
                toColorInt(valueTmpBlue / scale))
        }

        // White is added as a WARM_WHITE tint. When any component exceeds 1, dividing by the
        // largest brings it to 1 and keeps the ratios.
        RGBW -> {
            var mixedRed = valueRed
            var mixedGreen = valueGreen
            var mixedBlue = valueBlue
            mixedRed += toColorFloat(Color.red(WARM_WHITE)) * valueWhite
            mixedGreen += toColorFloat(Color.green(WARM_WHITE)) * valueWhite
            mixedBlue += toColorFloat(Color.blue(WARM_WHITE)) * valueWhite
            val balance = Collections.max(listOf(mixedRed, mixedGreen, mixedBlue, 1.0f))
            Color.rgb(toColorInt(mixedRed / balance),
                toColorInt(mixedGreen / balance),
                toColorInt(mixedBlue / balance))
        }

        // RGB passes the levels straight through; white is ignored.
        RGB -> Color.rgb(toColorInt(valueRed),
            toColorInt(valueGreen),
            toColorInt(valueBlue))
    }
}

fun Led.Profile.getColorValues(hue: Float, sv: Float, white: Float, normalize: Boolean = false): IntArray {
    // AWW gets three hue weights, RGBW gets a fourth white entry, and RGB and RBW share the plain
    // HSV conversion.
    val floats = when (this) {
        AWW -> hsvToAWWValues(hue, sv)
        RGBW -> hsvToRGBWValues(hue, sv, white)
        RGB, RBW -> hsvToRGBValues(hue, sv)
    }
    val valueRed = if (normalize) (floats[0] / COLOR_LIMIT) else floats[0]
    val valueGreen = if (normalize) (floats[1] / COLOR_LIMIT) else floats[1]
    val valueBlue = if (normalize) (floats[2] / COLOR_LIMIT) else floats[2]
    // only the RGBW conversion yields a white component
    val valueWhite = if (floats.size < 4) 0f else if (normalize) (floats[3] / COLOR_LIMIT) else floats[3]

    // Same mixing as getColor, but this returns channel ints instead of a packed color.
    return when (this) {
        AWW -> {
            var red = 0f
            var green = 0f
            var blue = 0f
            var scale = 0f
            if (valueRed > 0) {
                scale += valueRed
                red += toColorFloat(Color.red(AMBER)) * valueRed
                green += toColorFloat(Color.green(AMBER)) * valueRed
                blue += toColorFloat(Color.blue(AMBER)) * valueRed
            }
            if (valueGreen > 0) {
                scale += valueGreen
                red += toColorFloat(Color.red(WARM_WHITE)) * valueGreen
                green += toColorFloat(Color.green(WARM_WHITE)) * valueGreen
                blue += toColorFloat(Color.blue(WARM_WHITE)) * valueGreen
            }
            if (valueBlue > 0) {
                scale += valueBlue
                red += toColorFloat(Color.red(COOL_WHITE)) * valueBlue
                green += toColorFloat(Color.green(COOL_WHITE)) * valueBlue
                blue += toColorFloat(Color.blue(COOL_WHITE)) * valueBlue
            }
            val finalScale = if (scale < 1.0f) 1.0f else scale
            red /= finalScale
            green /= finalScale
            blue /= finalScale
            intArrayOf(toColorInt(red), toColorInt(green), toColorInt(blue))
        }

        RBW -> {
            val valueTmpRed = valueRed + valueGreen
            val valueTmpBlue = valueBlue + valueGreen
            val scale = Collections.max(listOf(valueTmpRed, valueGreen, valueTmpBlue, 1.0f))
            intArrayOf(toColorInt(valueTmpRed / scale),
                toColorInt(valueGreen / scale),
                toColorInt(valueTmpBlue / scale))
        }

        RGBW -> {
            var red = valueRed
            var green = valueGreen
            var blue = valueBlue
            red += toColorFloat(Color.red(WARM_WHITE)) * valueWhite
            green += toColorFloat(Color.green(WARM_WHITE)) * valueWhite
            blue += toColorFloat(Color.blue(WARM_WHITE)) * valueWhite
            val balance = Collections.max(listOf(red, green, blue, 1.0f))
            // RGBW returns four ints with white last. White skips the balance step, and without
            // normalize it is only truncated rather than passed through toColorInt.
            intArrayOf(toColorInt(red / balance),
                toColorInt(green / balance),
                toColorInt(blue / balance),
                if (normalize) toColorInt(valueWhite) else valueWhite.toInt())
        }

        RGB -> intArrayOf(toColorInt(valueRed),
            toColorInt(valueGreen),
            toColorInt(valueBlue))
    }
}

/**
 * RBW and AWW use their own curves here instead of the mixing above. RGB and RGBW reuse the hsvTo*
 * helpers and truncate to ints, so RGBW yields four entries and the other profiles three.
 */
@ColorInt
fun Led.Profile.extractColorComponentsForGradientPickerLegacy(hue: Float, sv: Float, white: Float): IntArray {
    return when (this) {
        RGB -> hsvToRGBValues(hue, sv).map { it.toInt() }.toIntArray()
        RBW -> {
            // Red stays full through the first half of the hue range and falls to 0 by hue 1;
            // green rises to full at hue 0.5 and stays there.
            val red: Float = if (hue < 0.5f) 1f else (1 - hue) * 2f
            val green: Float = if (hue < 0.5f) hue * 2f else 1f
            val blue: Float = 0f
            val x: Float
            val y: Float
            val z: Float

            // Below sv 0.5, red and green fade in while blue fades out from full; above it, blue
            // is 0 and red and green fade toward 0. Example: hue 0.25 and sv 0.25 give 0.5, 0.25,
            // 0.5, which truncates to 127, 63, 127.
            if (sv < 0.5f) {
                x = (red * (sv * 2f))
                y = (green * (sv * 2f))
                z = ((0.5f - sv) * 2f)
            } else {
                x = (red * (2f - sv * 2f))
                y = (green * (2f - sv * 2f))
                z = blue
            }
            intArrayOf((x * 255f).toInt(), (y * 255f).toInt(), (z * 255f).toInt())
        }

        RGBW -> (hsvToRGBWValues(hue, sv, white)).map { it.toInt() }.toIntArray()
        AWW -> {
            // For hue in 0..1 the three ramps add to 1, and sv, clamped to 0..1, dims them all.
            // Example: hue 0.25 and sv 0 give 0.5, 0.5, 0, which becomes 127, 127, 0.
            val red: Float = if (hue < 0.5f) (0.5f - hue) * 2f else 0f
            val green: Float = if (hue < 0.5f) hue * 2f else 2f * (1f - hue)
            val blue: Float = if (hue < 0.5f) 0f else (hue - 0.5f) * 2f
            val saturation: Float = 1f - sv.coerceAtLeast(0f).coerceAtMost(1f)
            intArrayOf((red * 255f * saturation).toInt(), (green * 255f * saturation).toInt(),
                (blue * 255f * saturation).toInt())
        }
    }
}

// Spreads the hue across the amber, warm white and cool white channels
private fun hsvToAWWValues(hue: Float, sv: Float): FloatArray {
    // third evaluates to 0.5. Red therefore falls from 1 to 0 over hue 0..0.5, blue rises from 0
    // to 1 over 0.5..1, and green peaks at 0.5. Example: hue 0.75 gives 0, 0.5, 0.5.
    val third = 3 * (1.0F / 6)
    val red = Math.max(1 - (hue / third), 0.0F)
    val green = when {
        hue <= third -> hue / third
        else -> 1 - ((hue - third) / third)
    }
    val blue = Math.max((hue - third) / third, 0.0F)
    // sv 0 gives full level and sv 1 gives all zeros; the weights are then scaled up to
    // COLOR_LIMIT.
    val randomVal = 1.0f - sv
    return floatArrayOf(red * randomVal * COLOR_LIMIT,
        green * randomVal * COLOR_LIMIT,
        blue * randomVal * COLOR_LIMIT)
}

private fun hsvToRGBValues(hue: Float, sv: Float): FloatArray {
    // One sv slider covers two HSV ranges. Up to 0.5 it raises saturation at full value; above 0.5
    // it keeps full saturation and lowers value. Example: sv 0.25 gives s 0.5 and v 1, while sv
    // 0.75 gives s 1 and v 0.5. Results come back as 0..255 floats.
    val s = if (sv > 0.5f) 1.0f else 2 * sv
    val v = if (sv > 0.5f) 2 - 2 * sv else 1.0f
    val hsv = floatArrayOf(hue * 360, s, v)
    val rgb = Color.HSVToColor(hsv)
    return floatArrayOf(Color.red(rgb).toFloat(),
        Color.green(rgb).toFloat(),
        Color.blue(rgb).toFloat())
}

private fun hsvToRGBWValues(hue: Float, sv: Float, white: Float): FloatArray {
    val s = if (sv > 0.5f) 1.0f else 2 * sv
    val v = if (sv > 0.5f) 2 - 2 * sv else 1.0f
    val hsv = floatArrayOf(hue * 360, s, v)

    // Only red, green and blue are read back, so the alpha argument has no effect on the result.
    val rgb = Color.HSVToColor(1, hsv)
    // The white slider is split the same way. Up to 0.5 it brightens the color from black with the
    // white entry at full COLOR_LIMIT; above 0.5 the color stays full and the white entry falls.
    // Example: white 0.75 gives brightness 1 and white at half of COLOR_LIMIT.
    val alpha = if (white > 0.5f) 2 - 2 * white else 1.0f
    val brightness = if (white > 0.5f) 1.0f else 2 * white

    return floatArrayOf(Color.red(rgb) * brightness,
        Color.green(rgb) * brightness,
        Color.blue(rgb) * brightness,
        alpha * COLOR_LIMIT)
}

/**
 * Runs one HSV filter on the Led's display color and writes the result back; profiles other than
 * RGBW and RGB leave the Led as it is.
 */
fun Led.Profile.applyHsvEffect(
    newLed: Led,
    scalingFactor: Float,
    filter: String,
) {

    val color = newLed.colorForUi
    // convert the color to HSV so the filter can adjust it
    val hsv = FloatArray(3)
    Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv)
    if (filter == Filters.HUE_ROT.value) {
        applyHueRot(hsv, DEFAULT_DEPTH, scalingFactor)
    } else if (filter == Filters.HUE_COL.value) {
        applyHueCol(hsv, DEFAULT_DEPTH, scalingFactor)
    } else if (filter == Filters.SATURATION.value) {
        applySaturation(hsv, DEFAULT_DEPTH, scalingFactor)
    }
    // convert the adjusted HSV values back to RGB
    val newColor = Color.HSVToColor(hsv)
    val red = Color.red(newColor)
    val green = Color.green(newColor)
    val blue = Color.blue(newColor)

    when (this) {
        RGBW -> {
            // The existing white value is passed back; only red, green and blue come from the
            // filter.
            newLed.updateColorRGBW(red, green, blue, newLed.white.toPositiveInt())
        }

        RGB -> {
            newLed.updateColorRGB(red, green, blue)
        }

        else -> {}
    }
}


/**
 * An RGB array is read as red, green, blue; any other array is read as white, red, green, blue.
 */
private fun Led.Profile.applyHsvEffect(bytes: ByteArray, scalingFactor: Float, filter: String): ByteArray {
    // convert the color to HSV so the filter can adjust it
    val color = if (this == RGB) {
        Color.rgb(bytes[0].toPositiveInt(),
            bytes[1].toPositiveInt(),
            bytes[2].toPositiveInt())
    } else {
        // Masking with 0xff reads each signed byte as 0..255 before the white byte is blended into
        // the color.
        RGBW.getColor(
            (bytes[1].toInt() and 0xff).toFloat(),
            (bytes[2].toInt() and 0xff).toFloat(),
            (bytes[3].toInt() and 0xff).toFloat(),
            (bytes[0].toInt() and 0xff).toFloat(),
            normalize = true)
    }

    val hsv = FloatArray(3)
    Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv)
    if (filter == Filters.HUE_ROT.value) {
        applyHueRot(hsv, DEFAULT_DEPTH, scalingFactor)
    } else if (filter == Filters.HUE_COL.value) {
        applyHueCol(hsv, DEFAULT_DEPTH, scalingFactor)
    } else if (filter == Filters.SATURATION.value) {
        applySaturation(hsv, DEFAULT_DEPTH, scalingFactor)
    }
    // convert the adjusted HSV values back to RGB
    val newColor = Color.HSVToColor(hsv)
    val red = Color.red(newColor)
    val green = Color.green(newColor)
    val blue = Color.blue(newColor)

    // toByte keeps the low 8 bits, so 200 is stored as -56. Non-RGB output keeps the original
    // white byte first.
    return when (this) {
        RGB -> {
            byteArrayOf(red.toByte(), green.toByte(), blue.toByte())
        }

        else -> {
            byteArrayOf(bytes[0], red.toByte(), green.toByte(), blue.toByte())
        }
    }
}


/**
 * At DEFAULT_DEPTH, getNewValue returns scalingFactor × 360 outright, so this adds that rotation
 * and wraps. Example: hue 300 and scalingFactor 0.25 give 390, stored as 30.
 */
fun applyHueRot(hsv: FloatArray, hueDepth: Int, scalingFactor: Float) {
    val oldHue = hsv[0]
    val newHueValue = getNewValue(oldHue, scalingFactor * HUE_SCALE, hueDepth)
    hsv[0] = (newHueValue + oldHue) % HUE_SCALE
}

/**
 * This replaces the hue rather than adding to it; at DEFAULT_DEPTH, scalingFactor 0.5 sets hue
 * 180.
 */
fun applyHueCol(hsv: FloatArray, hueDepth: Int, scalingFactor: Float) {
    val oldHue = hsv[0]
    val newHueValue = getNewValue(oldHue, scalingFactor * HUE_SCALE, hueDepth)
    hsv[0] = newHueValue
}

/**
 * Saturation is 0..1 in Android HSV, so scalingFactor is not multiplied by HUE_SCALE.
 */
fun applySaturation(hsv: FloatArray, saturationDepth: Int, scalingFactor: Float) {
    val oldValue = hsv[1]
    val newValue = getNewValue(oldValue, scalingFactor, saturationDepth)
    hsv[1] = newValue
}

fun applyBrightness(byteArray: ByteArray, lastLevel: Byte): ByteArray {
    return byteArray.map {
        process(it, lastLevel)
    }.toByteArray()

}

/**
 * Once index reaches maxIndex the bytes go through applyBrightness with level 0; earlier indexes
 * return led unchanged.
 */
fun applyVmeter(maxIndex: Int, index: Int, led: ByteArray): ByteArray {
    return when (index >= maxIndex) {
        true -> applyBrightness(led, 0)
        else -> led
    }
}


/**
 * Filters run in a fixed order whatever their order in the list, each on the previous output. A
 * null or empty list returns led itself.
 */
fun Led.Profile.checkAndApplyFilters(
    filters: List<String>?,
    scalingFactor: Float,
    maxIndex: Float,
    currentIndex: Int,
    led: ByteArray,
): ByteArray {
    var updatedLed = led
    if (!filters.isNullOrEmpty()) {
        if (filters.contains(Filters.VMETER.value)) {
            // roundToInt turns 4.5 into 5 and 4.4 into 4.
            updatedLed = applyVmeter(maxIndex.roundToInt(), currentIndex, updatedLed)
        }
        if (filters.contains(Filters.BRIGHTNESS.value)) {
            // scalingFactor 0.5 gives level 127; 1 gives 255, which is passed as byte -1.
            updatedLed = applyBrightness(updatedLed, (255 * scalingFactor).toInt().toByte())
        }

        // AWW and RBW skip the HSV filters, since the byte-array applyHsvEffect reads only the RGB
        // and white-first layouts.
        if (this == RGBW || this == RGB) {
            if (filters.contains(Filters.HUE_ROT.value)) {
                updatedLed = applyHsvEffect(updatedLed, scalingFactor, Filters.HUE_ROT.value)
            }
            // At DEFAULT_DEPTH, HUE_COL sets an absolute hue, so a HUE_ROT rotation from the step
            // above does not survive it.
            if (filters.contains(Filters.HUE_COL.value)) {
                updatedLed = applyHsvEffect(updatedLed, scalingFactor, Filters.HUE_COL.value)
            }
            if (filters.contains(Filters.SATURATION.value)) {
                updatedLed = applyHsvEffect(updatedLed, scalingFactor, Filters.SATURATION.value)
            }
        }
    }
    return updatedLed
}

fun getDepthPercentage(depth: Int): Double {
    return depth.toDouble() / DEFAULT_DEPTH.toDouble()
}

fun getBaseValue(value: Float, depth: Double): Float {
    return (value * (1 - depth)).toFloat()
}

/**
 * Linear blend: originalValue × (1 − p) + newValue × p, where p = depth / DEFAULT_DEPTH. Example:
 * depth 51 gives p 0.2, so 100 and 200 blend to 120.
 */
fun getNewValue(originalValue: Float, newValue: Float, depth: Int): Float {
    val depthPercentage = getDepthPercentage(depth)
    return (getBaseValue(originalValue, depthPercentage) + newValue * depthPercentage).toFloat()
}

/**
 * RGBW reads four entries and the other profiles three; a shorter array throws
 * ArrayIndexOutOfBoundsException.
 */
fun Led.Profile.getLed(bytes: IntArray): Led {
    return when (this) {
        RGBW -> LedFactory.newRGBWLed(bytes[0], bytes[1], bytes[2], bytes[3])
        RBW -> LedFactory.newRBWLed(bytes[0], bytes[1], bytes[2])
        AWW -> LedFactory.newAWWLed(bytes[0], bytes[1], bytes[2])
        RGB -> LedFactory.newRGBLed(bytes[0], bytes[1], bytes[2])
    }

}

const val DEFAULT_SCALE = 255.0
/**
 * With depth 255 the percentage is 1, so the filters in this file, which all pass DEFAULT_DEPTH,
 * replace values instead of blending them.
 */
const val DEFAULT_DEPTH = 255
const val HUE_SCALE = 360

/**
 * getColor and getColorValues do all their channel conversions through this pair, so a change here
 * alters both.
 */
private fun toColorFloat(value: Int): Float = value.toColorFloat()

private fun toColorInt(value: Float): Int = value.toColorInt()
