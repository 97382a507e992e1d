/*
 * Converts LED colors between Led objects, packed byte arrays and Android color ints, and applies
 * effects to them. checkAndApplyFilters is the entry point for effects. It runs the vmeter
 * cut-off, then brightness scaling through process, then the HSV filters, which set hue or
 * saturation with getNewValue as a blend weighted by DEFAULT_DEPTH. The toByteArray overloads
 * serialise LEDs per color space, writing RGBW as W, R, G, B, and use the color space
 * DeviceManager reports when none is given. The gamma helpers rescale each 0..255 channel to 0..1,
 * run the LedProfileUtils curves and scale the result back.
 */
@file:JvmName("ColorUtils")

package com.dorvonix.extension

import android.graphics.Color
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.utils.ColorsUtils
import com.dorvonix.model.Led
import com.dorvonix.model.Led.LedColorSpace
import com.dorvonix.model.Stripe
import com.dorvonix.util.LedProfileUtils.gammaCorrected
import com.dorvonix.util.LedProfileUtils.inverseGammaCorrected
import kotlin.math.roundToInt

/**
 * Blanks LEDs at or past maxIndex by scaling every channel to level 0. For example, maxIndex 4
 * keeps indexes 0..3 and zeroes index 4 onward. The led is changed in place and returned.
 */
fun applyVmeter(maxIndex: Int, index: Int, led: Led, ledColorSpace: LedColorSpace): Led {
    return if (index >= maxIndex) applyBrightness(led, ledColorSpace, 0) else led
}

/**
 * Recolors the led in place, starting from colorForUi, by going through HSV with one filter. A
 * filter matching none of the three leaves HSV as it is, so only the HSVToColor round trip
 * applies. Only RGB and RGBW leds are written back, and RGBW keeps its white channel.
 */
private fun applyHsvEffect(led: Led, scalingFactor: Float, ledColorSpace: LedColorSpace, filters: String?): Led {
    val currentColor = led.colorForUi
    val toHSV = FloatArray(3)
    Color.RGBToHSV(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor), toHSV)

    if (filters == Filters.HUE_ROT.value) {
        applyHueRot(toHSV, DEFAULT_DEPTH, scalingFactor)
    } else if (filters == Filters.HUE_COL.value) {
        applyHueCol(toHSV, DEFAULT_DEPTH, scalingFactor)
    } else if (filters == Filters.SATURATION.value) {
        applySaturation(toHSV, DEFAULT_DEPTH, scalingFactor)
    }

    val newColor = Color.HSVToColor(toHSV)
    val newRed = Color.red(newColor)
    val newGreen = Color.green(newColor)
    val newBlue = Color.blue(newColor)

    when (ledColorSpace) {
        LedColorSpace.RGB -> {
            led.updateColorRGB(newRed, newGreen, newBlue)
        }
        LedColorSpace.RGBW -> {
            led.updateColorRGBW(newRed, newGreen, newBlue, led.white)
        }
        else -> Unit
    }

    return led
}

/**
 * Byte-array counterpart of the Led version. It returns a new array and leaves bytes unchanged.
 * The white byte of an RGBW array is copied through without any change, so only R, G and B are
 * recolored.
 */
private fun applyHsvEffect(bytes: ByteArray, scalingFactor: Float, ledColorSpace: LedColorSpace, filters: String?): ByteArray {
    // RGBW arrays are laid out as W, R, G, B
    val currentColor = if (ledColorSpace == LedColorSpace.RGB) {
        Color.rgb(bytes[0].toPositiveInt(), bytes[1].toPositiveInt(), bytes[2].toPositiveInt())
    } else {
        ColorsUtils.getColorFromLedProfile(
            bytes[1].toInt() and 0xff,
            bytes[2].toInt() and 0xff,
            bytes[3].toInt() and 0xff,
            bytes[0].toInt() and 0xff,
            FxLedProfile.RGBW,
            true
        )
    }
    val toHSV = FloatArray(3)
    Color.RGBToHSV(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor), toHSV)

    if (filters == Filters.HUE_ROT.value) {
        applyHueRot(toHSV, DEFAULT_DEPTH, scalingFactor)
    } else if (filters == Filters.HUE_COL.value) {
        applyHueCol(toHSV, DEFAULT_DEPTH, scalingFactor)
    } else if (filters == Filters.SATURATION.value) {
        applySaturation(toHSV, DEFAULT_DEPTH, scalingFactor)
    }

    val newColor = Color.HSVToColor(toHSV)
    val newRed = Color.red(newColor)
    val newGreen = Color.green(newColor)
    val newBlue = Color.blue(newColor)

    return if (ledColorSpace == LedColorSpace.RGB) {
        byteArrayOf(newRed.toByte(), newGreen.toByte(), newBlue.toByte())
    } else {
        byteArrayOf(bytes[0], newRed.toByte(), newGreen.toByte(), newBlue.toByte())
    }
}

/**
 * Undoes gamma on the three color channels of an ARGB int and copies alpha unchanged. Each
 * rescaled channel is rounded to the nearest integer.
 */
fun Int.revertGammaCorrection(gamma: Double): Int {
    val red = Color.red(this)
    val blue = Color.blue(this)
    val green = Color.green(this)
    return Color.argb(
        Color.alpha(this),
        (inverseGammaCorrected(red / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).roundToInt(),
        (inverseGammaCorrected(green / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).roundToInt(),
        (inverseGammaCorrected(blue / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).roundToInt()
    )
}

/**
 * Sizes one buffer from the first stripe's LED count, so an empty list throws on this[0]. A call
 * with no arguments picks this overload over the one with a defaulted parameter, because Kotlin
 * prefers the candidate that needs no defaults.
 */
fun List<Stripe>.toByteArray(): ByteArray {
    val newNumberOfLeds = this[0].leds.size
    val ledColorSpace = DeviceManager.getInstance()
        .getLedColorSpace(DorvonixApplication.instance.applicationContext)
    val byteArray = ByteArray(size * newNumberOfLeds * ledColorSpace.bytesPerLed)
    var pos = 0
    for (stripe in this) {
        for (byte in stripe.leds.toByteArray((ledColorSpace))) {
            // Bytes past the buffer are dropped, so a longer later stripe is cut off. Shorter
            // stripes, or null LEDs that add no bytes, leave trailing zero bytes.
            if (pos < byteArray.size) {
                byteArray[pos] = byte
            }
            pos++
        }
    }
    return byteArray
}

/**
 * Gamma-corrects a single 0..255 channel value; a NaN result maps to 0.
 */
fun Int.applyGammaCorrection(gamma: Double): Int {
    // This version rounds the result, while the stripe and byte-array helpers truncate with toInt.
    val gammaCorrected = (gammaCorrected(this / DEFAULT_SCALE, gamma) * DEFAULT_SCALE)
    return if (gammaCorrected.isNaN()) 0 else gammaCorrected.roundToInt()
}

/**
 * Returns a new array. Each result is truncated by toInt, and toByte keeps the low 8 bits, so a
 * result of 200 is stored as the signed byte -56.
 */
fun ByteArray.applyInverseGammaCorrection(gamma: Double): ByteArray {
    val result = mutableListOf<Byte>()
    for (byte in this) {
        result.add((inverseGammaCorrected(byte.toPositiveInt() / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).toInt().toByte())
    }
    return result.toByteArray()
}

/**
 * Concatenates every stripe's bytes with no size cap, so stripes of different lengths stay whole.
 * A null color space falls back to the device setting.
 */
fun List<Stripe>.toByteArray(
    ledColorSpace: LedColorSpace? = null
): ByteArray {
    val ledProfile = ledColorSpace
        ?: DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.instance.applicationContext)
    val result = mutableListOf<Byte>()
    for (stripe in this) {
        for (byte in stripe.leds.toByteArray(ledProfile)) {
            result.add(byte)
        }
    }
    return result.toByteArray()
}

/**
 * Null slots are skipped and add no bytes, so the result holds bytesPerLed bytes per non-null LED.
 * The default color space is read from DeviceManager on each call.
 */
fun Array<Led?>.toByteArray(
    ledColorSpace: LedColorSpace = DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.instance.applicationContext)
): ByteArray {
    val result = mutableListOf<Byte>()
    for (led in this) {
        led?.let {
            result.addAll(it.toByteArray(ledColorSpace).toList())
        }
    }
    return result.toByteArray()
}

/**
 * Writes the channels into a fresh array of bytesPerLed in the order of the color space. RBW is
 * written as red, white, blue, and AWW as amber, warm white, cool white. A color space with no
 * branch returns the array zero-filled.
 */
fun Led.toByteArray(
    ledColorSpace: LedColorSpace = DeviceManager.getInstance().getLedColorSpace(DorvonixApplication.instance.applicationContext)
): ByteArray {
    val result = ByteArray(ledColorSpace.bytesPerLed)
    when (ledColorSpace) {
        LedColorSpace.RGB -> {
            result[0] = red
            result[1] = green
            result[2] = blue
        }
        LedColorSpace.RGBW -> {
            // RGBW arrays are laid out as W, R, G, B
            result[0] = white
            result[1] = red
            result[2] = green
            result[3] = blue
        }
        LedColorSpace.RBW -> {
            result[0] = red
            result[1] = getWhite(LedColorSpace.RBW)
            result[2] = getBlue(LedColorSpace.RBW)
        }
        LedColorSpace.AWW -> {
            result[0] = amber
            result[1] = warmWhite
            result[2] = coolWhite
        }
        else -> Unit
    }
    return result
}

/**
 * A null list does nothing; otherwise each stripe is corrected in place.
 */
fun List<Stripe>?.applyGammaCorrection(gamma: Double) {
    this?.forEach { stripe ->
        stripe.applyGammaCorrection(gamma)
    }
}

/**
 * Rewrites each non-null LED's bytes in place. The first three bytes are always corrected and a
 * fourth only if present, so RGBW white is included. Values are truncated, not rounded.
 */
fun Stripe.applyGammaCorrection(gamma: Double) {
    for (led in leds) {
        led?.let { it ->
            it.bytes[0] = (gammaCorrected(it.bytes[0].toPositiveInt() / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).toInt().toByte()
            it.bytes[1] = (gammaCorrected(it.bytes[1].toPositiveInt() / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).toInt().toByte()
            it.bytes[2] = (gammaCorrected(it.bytes[2].toPositiveInt() / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).toInt().toByte()
            if (it.bytes.size > 3) {
                it.bytes[3] = (gammaCorrected(it.bytes[3].toPositiveInt() / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).toInt().toByte()
            }
        }
    }
}

/**
 * Mirror of the gamma step above, using the inverse curve. Running one after the other need not
 * restore the bytes exactly, because each step truncates.
 */
fun Stripe.applyInverseGammaCorrection(gamma: Double) {
    for (led in leds) {
        led?.let {
            it.bytes[0] = (inverseGammaCorrected(it.bytes[0].toPositiveInt() / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).toInt().toByte()
            it.bytes[1] = (inverseGammaCorrected(it.bytes[1].toPositiveInt() / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).toInt().toByte()
            it.bytes[2] = (inverseGammaCorrected(it.bytes[2].toPositiveInt() / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).toInt().toByte()
            if (it.bytes.size > 3) {
                it.bytes[3] = (inverseGammaCorrected(it.bytes[3].toPositiveInt() / DEFAULT_SCALE, gamma) * DEFAULT_SCALE).toInt().toByte()
            }
        }
    }
}

/**
 * Scales every channel of the given color space by lastLevel out of 255 through process and writes
 * the results back in place. Level 0 blacks the LED out and 255 leaves it unchanged. A color space
 * with no branch comes back untouched.
 */
fun applyBrightness(led: Led, ledColorSpace: LedColorSpace, lastLevel: Byte): Led {
    when (ledColorSpace) {
        LedColorSpace.RGB -> {
            led.updateColorRGB(process(led.red, lastLevel).toPositiveInt(), process(led.green, lastLevel).toPositiveInt(), process(led.blue, lastLevel).toPositiveInt())
        }
        LedColorSpace.RGBW -> {
            led.updateColorRGBW(process(led.red, lastLevel).toPositiveInt(), process(led.green, lastLevel).toPositiveInt(), process(led.blue, lastLevel).toPositiveInt(), process(led.white, lastLevel).toPositiveInt())
        }
        LedColorSpace.RBW -> {
            led.updateColorRBW(process(led.red, lastLevel).toPositiveInt(), process(led.getBlue(LedColorSpace.RBW), lastLevel).toPositiveInt(), process(led.getWhite(LedColorSpace.RBW), lastLevel).toPositiveInt())
        }
        LedColorSpace.AWW -> {
            led.updateColorAWW(process(led.amber, lastLevel).toPositiveInt(), process(led.warmWhite, lastLevel).toPositiveInt(), process(led.coolWhite, lastLevel).toPositiveInt())
        }
        else -> Unit
    }

    return led
}

/**
 * Replaces the hue with HUE_SCALE × scalingFactor. At DEFAULT_DEPTH the blend weight is 1.0, so a
 * factor of 0.5 sets the hue to 180 whatever it was.
 */
fun applyHueCol(toHSV: FloatArray, hueDepth: Int, scalingFactor: Float) {
    toHSV[0] = getNewValue(toHSV[0], (HUE_SCALE * scalingFactor), hueDepth)
}

/**
 * Adds the computed offset to the current hue and wraps at 360. Hue 300 with factor 0.25 gives 300
 * + 90 = 390, which is stored as 30.
 */
fun applyHueRot(toHSV: FloatArray, hueDepth: Int, scalingFactor: Float) {
    val newValue = getNewValue(toHSV[0], HUE_SCALE * scalingFactor, hueDepth)
    val value = toHSV[0] + newValue
    toHSV[0] = value % HUE_SCALE
}

/**
 * Uses the same blend for saturation. At full depth, a factor of 0.4 makes saturation exactly 0.4.
 */
fun applySaturation(toHSV: FloatArray, saturationDepth: Int, scalingFactor: Float) {
    toHSV[1] = getNewValue(toHSV[1], scalingFactor, saturationDepth)
}

/**
 * Runs the filters in a fixed order: vmeter, brightness, hue rotate, hue color, saturation. Each
 * step works on the previous result. maxIndex is rounded first, so 3.6 becomes 4. A null or empty
 * list returns the led unchanged.
 */
fun checkAndApplyFilters(filters: List<String>?, scalingFactor: Float, maxIndex: Float, currentIndex: Int, led: Led, ledColorSpace: LedColorSpace): Led {
    var newKey = led
    filters?.let {
        if (it.isNotEmpty()) {
            if (it.contains(Filters.VMETER.value)) {
                newKey = applyVmeter(maxIndex.roundToInt(), currentIndex, newKey, ledColorSpace)
            }
            // Factors above 1.0 overflow the byte. For example, 1.2 gives 306, which toByte wraps
            // to level 50.
            if (it.contains(Filters.BRIGHTNESS.value)) {
                // The level is 255 × scalingFactor truncated, then scales each channel. A factor
                // of 0.5 gives 127, so channel 200 becomes 200 × 127 / 255 = 99. A factor of 1.0
                // gives 255 and leaves values unchanged.
                newKey = applyBrightness(newKey, ledColorSpace, (DEFAULT_DEPTH * scalingFactor).toInt().toByte())
            }
            // Hue color after hue rotate throws the rotation away, because full depth replaces the
            // hue outright.
            if (ledColorSpace == LedColorSpace.RGBW || ledColorSpace == LedColorSpace.RGB) {
                if (it.contains(Filters.HUE_ROT.value)) {
                    newKey = applyHsvEffect(newKey, scalingFactor, ledColorSpace, Filters.HUE_ROT.value)
                }
                if (it.contains(Filters.HUE_COL.value)) {
                    newKey = applyHsvEffect(newKey, scalingFactor, ledColorSpace, Filters.HUE_COL.value)
                }
                if (it.contains(Filters.SATURATION.value)) {
                    newKey = applyHsvEffect(newKey, scalingFactor, ledColorSpace, Filters.SATURATION.value)
                }
            }
        }
    }

    return newKey
}

/**
 * Byte-array version with the same order and checks. Brightness here also scales the white byte of
 * an RGBW array. rgbArray itself is never modified.
 */
fun checkAndApplyFilters(filters: List<String>?, scalingFactor: Float, maxIndex: Float, currentIndex: Int, rgbArray: ByteArray, ledColorSpace: LedColorSpace): ByteArray {
    var newRGBArray = rgbArray
    filters?.let {
        if (it.isNotEmpty()) {
            if (it.contains(Filters.VMETER.value)) {
                newRGBArray = applyVmeter(maxIndex.roundToInt(), currentIndex, newRGBArray)
            }
            if (it.contains(Filters.BRIGHTNESS.value)) {
                newRGBArray = applyBrightness(newRGBArray, (DEFAULT_DEPTH * scalingFactor).toInt().toByte())
            }
            if (ledColorSpace == LedColorSpace.RGBW || ledColorSpace == LedColorSpace.RGB) {
                if (it.contains(Filters.HUE_ROT.value)) {
                    newRGBArray = applyHsvEffect(newRGBArray, scalingFactor, ledColorSpace, Filters.HUE_ROT.value)
                }
                if (it.contains(Filters.HUE_COL.value)) {
                    newRGBArray = applyHsvEffect(newRGBArray, scalingFactor, ledColorSpace, Filters.HUE_COL.value)
                }
                if (it.contains(Filters.SATURATION.value)) {
                    newRGBArray = applyHsvEffect(newRGBArray, scalingFactor, ledColorSpace, Filters.SATURATION.value)
                }
            }
        }
    }

    return newRGBArray
}

/**
 * Returns a new all-zero array of the same size once index reaches maxIndex; otherwise it returns
 * the input array itself.
 */
fun applyVmeter(maxIndex: Int, index: Int, led: ByteArray): ByteArray {
    return if (index >= maxIndex) applyBrightness(led, 0) else led
}

/**
 * Computes (1 − d) × original + d × newValue, with d = depth / 255. Depth 51 gives d = 0.2, so
 * original 100 and new 200 give 80 + 40 = 120.
 */
fun getNewValue(originalValue: Float, newValue: Float, depth: Int): Float {
    val depthPercentage = getDepthPercentage(depth)
    val baseValue = getBaseValue(originalValue, depthPercentage)
    return (baseValue + (newValue * depthPercentage)).toFloat()
}

fun getBaseValue(value: Float, depthPercentage: Double): Float {
    val newValue = (1 - depthPercentage) * value
    return newValue.toFloat()
}

/**
 * Hue range in degrees, used as the hue target scale and as the wrap point for rotation.
 */
const val HUE_SCALE = 360
/**
 * Serves both as the full blend depth and as the brightness level for a scaling factor of 1.0.
 */
const val DEFAULT_DEPTH = 255
/**
 * Dividing by the Double DEFAULT_SCALE keeps this fractional; with integer division every depth
 * below 255 would become 0.
 */
fun getDepthPercentage(depth: Int) = depth / DEFAULT_SCALE

/** Scales a channel value by a level out of 255. */
fun process(led: Byte, lastLevel: Byte) = (led.toPositiveInt() * lastLevel.toPositiveInt() / 255).toByte()

/**
 * A Double, so that channel / DEFAULT_SCALE divides in floating point and lands in 0.0..1.0.
 */
const val DEFAULT_SCALE = 255.0

/**
 * Builds a new array in which each byte is scaled by lastLevel/255 with truncation. An empty input
 * gives an empty array.
 */
fun applyBrightness(byteArray: ByteArray, lastLevel: Byte): ByteArray {
    val newByteArray = ArrayList<Byte>(byteArray.size).apply {
        addAll(byteArray.map { process(it, lastLevel) })
    }

    return newByteArray.toByteArray()
}

/**
 * Fills a stripe of the device's LED count with one color, making a separate factory call for each
 * slot in the device color space. RGBW leds get white 0, and a null or unmatched color space falls
 * back to RGB. A count of 0 gives an empty stripe.
 */
fun getStripeColor(color: Int): Stripe {
    val stripe = Stripe()
    val context = DorvonixApplication.instance.applicationContext
    val newNumberOfLeds = DeviceManager.getInstance().getNumberOfLeds(context)
    val leds = arrayOfNulls<Led>(newNumberOfLeds)
    val ledColorSpace: LedColorSpace? = DeviceManager.getInstance().getLedColorSpace(context)
    for (i in 0 until newNumberOfLeds) {
        leds[i] = when (ledColorSpace) {
            LedColorSpace.RGBW -> Led.newRGBWLed(Color.red(color), Color.green(color), Color.blue(color), 0)
            LedColorSpace.RBW -> Led.newRBWLed(Color.red(color), Color.green(color), Color.blue(color))
            LedColorSpace.AWW -> Led.newAWWLed(Color.red(color), Color.green(color), Color.blue(color))
            else -> Led.newRGBLed(Color.red(color), Color.green(color), Color.blue(color))
        }
    }
    stripe.leds = leds

    return stripe
}
