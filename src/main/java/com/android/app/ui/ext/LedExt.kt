/*
 * Extension functions that set an LED's channel bytes from per-profile color inputs, build the
 * color shown in the UI, serialize LEDs into a byte stream, and run a list of named filters over
 * one LED. The updateColor wrappers reorder arguments and default gamma to 2.5 before calling the
 * setColor functions. Those functions write gamma-corrected values into the LED's bytes but
 * compute colorForUi from the uncorrected inputs. checkAndApplyFilters chains the filters. The
 * vmeter and brightness paths both end in applyBrightness, which rescales each channel with
 * process and writes it back through the update functions, mutating the LED in place.
 */
package com.android.app.ui.ext

import android.graphics.Color
import com.android.app.datasource.color.LedProfileColors
import com.android.app.entity.Filters
import com.android.app.entity.Led
import com.android.app.ext.toPositiveInt
import kotlin.math.roundToInt

/**
 * Java callers also get an overload without the gamma argument, which then uses the 2.5 default.
 */
@JvmOverloads
fun Led.updateColorRGB(r: Int, g: Int, b: Int, gammaCorrection: Double = 2.5) =
    setColorRGB(r, g, b, gammaCorrection)

/**
 * Callers pass white last, but setColorRGBW takes white first, so the arguments are reordered
 * here.
 */
@JvmOverloads
fun Led.updateColorRGBW(r: Int, g: Int, b: Int, w: Int, gammaCorrection: Double = 2.5) =
    setColorRGBW(w, r, g, b, gammaCorrection)

@JvmOverloads
fun Led.updateColorRBW(r: Int, b: Int, w: Int, gammaCorrection: Double = 2.5) =
    setColorRBW(w, r, b, gammaCorrection)

@JvmOverloads
fun Led.updateColorAWW(a: Int, wW: Int, cW: Int, gammaCorrection: Double = 2.5) =
    setColorAWW(a, wW, cW, gammaCorrection)

/**
 * Null entries are dropped, and each remaining LED adds its bytes in array order, so two LEDs
 * under a three-byte profile plus one null give six bytes.
 */
fun Array<out Led?>.toByteArray(ledProfile: Led.Profile): ByteArray {
    return this.mapNotNull { led -> led?.toByteArray(ledProfile)?.toTypedArray() }.toTypedArray().flatten()
        .toByteArray()
}

/**
 * A fresh buffer sized by the profile is filled in a channel order chosen per profile, so
 * bytesPerLed must cover the highest index written: four for RGBW and three otherwise.
 */
fun Led.toByteArray(ledProfile: Led.Profile): ByteArray {
    val bytes = ByteArray(ledProfile.bytesPerLed)
    when (ledProfile) {
        Led.Profile.RBW -> {
            bytes[0] = red
            bytes[1] = getWhite(ledProfile)
            bytes[2] = getBlue(ledProfile)
        }

        Led.Profile.RGBW -> {
            bytes[0] = white
            bytes[1] = red
            bytes[2] = green
            bytes[3] = blue
        }

        Led.Profile.RGB -> {
            bytes[0] = red
            bytes[1] = green
            bytes[2] = blue
        }

        Led.Profile.AWW -> {
            bytes[0] = amber
            bytes[1] = warmWhite
            bytes[2] = coolWhite
        }
    }

    return bytes
}

/**
 * The bytes hold gamma-corrected channel values, while colorForUi keeps the raw 0-255 inputs at
 * full opacity, so the screen shows the requested color rather than the corrected one.
 */
fun Led.setColorRGB(r: Int, g: Int, b: Int, gammaCorrection: Double) {

    this.bytes[0] = r.applyGammaCorrection(gammaCorrection).toByte()
    this.bytes[1] = g.applyGammaCorrection(gammaCorrection).toByte()
    this.bytes[2] = b.applyGammaCorrection(gammaCorrection).toByte()

    colorForUi = Color.argb(0xff, r, g, b)
}

fun Led.setColorRGBW(white: Int, r: Int, g: Int, b: Int, gammaCorrection: Double) {

    this.bytes[0] = r.applyGammaCorrection(gammaCorrection).toByte()
    this.bytes[1] = g.applyGammaCorrection(gammaCorrection).toByte()
    this.bytes[2] = b.applyGammaCorrection(gammaCorrection).toByte()

    // With a three-byte buffer, white is left out of the bytes but still feeds the UI color.
    if (bytes.size > 3) {
        this.bytes[3] = white.applyGammaCorrection(gammaCorrection).toByte()
    }
    this.colorForUi = LedProfileColors.getUIColorRGBW(white, r, g, b)
}

fun Led.setColorRBW(white: Int, r: Int, b: Int, gammaCorrection: Double) {

    this.bytes[0] = r.applyGammaCorrection(gammaCorrection).toByte()
    this.bytes[1] = b.applyGammaCorrection(gammaCorrection).toByte()
    this.bytes[2] = white.applyGammaCorrection(gammaCorrection).toByte()

    this.colorForUi = LedProfileColors.getUIColorRBW(r, b, white)

}

fun Led.setColorAWW(amber: Int, warmWhite: Int, coolWhite: Int, gammaCorrection: Double) {
    this.bytes[0] = amber.applyGammaCorrection(gammaCorrection).toByte()
    this.bytes[1] = warmWhite.applyGammaCorrection(gammaCorrection).toByte()
    this.bytes[2] = coolWhite.applyGammaCorrection(gammaCorrection).toByte()

    this.colorForUi = LedProfileColors.getUIColorAWW(amber, warmWhite, coolWhite)
}

/**
 * The color's brightness moves into its alpha. An HSV value of 0.5 becomes alpha 128 (127.5
 * rounded), and value is reset to 1, so a dim color is drawn fully bright but translucent.
 */
fun Led.setTransparentColor() {
    val hsv = FloatArray(3)
    Color.colorToHSV(colorForUi, hsv)
    val alpha = (hsv[2] * 255).roundToInt()

    colorForUi = Color.HSVToColor(alpha, floatArrayOf(hsv[0], hsv[1], 1F))
}


/**
 * Filters are matched by their string value and run in a fixed order: vmeter, then brightness,
 * then the HSV ones. A null or empty list returns the LED unchanged. When applyBrightness runs,
 * the result is the same instance, since it mutates and returns this.
 */
fun Led.checkAndApplyFilters(
    filters: List<String>?,
    scalingFactor: Float,
    maxIndex: Float,
    currentIndex: Int,
    ledProfile: Led.Profile
): Led {

    var modifiedLed = this

    if (!filters.isNullOrEmpty()) {
        if (filters.contains(Filters.VMETER.value)) {
            // The meter threshold is maxIndex rounded, so 4.5 gives 5 and only indices 0 to 4 stay
            // lit.
            modifiedLed =
                modifiedLed.applyVmeter(maxIndex.roundToInt(), currentIndex, profile = ledProfile)
        }
        if (filters.contains(Filters.BRIGHTNESS.value)) {
            // The level is scalingFactor scaled to 0-255 and narrowed to a byte. For example, 0.5
            // gives 127, while 1.0 gives 255, which becomes -1 as a signed byte.
            modifiedLed =
                modifiedLed.applyBrightness(
                    ledProfile,
                    (255f * scalingFactor).toInt().toByte()
                )
        }

        // HSV based filters only apply to profiles with RGB channels
        if (ledProfile == Led.Profile.RGBW || ledProfile == Led.Profile.RGB) {
            if (filters.contains(Filters.HUE_ROT.value)) {
                ledProfile.applyHsvEffect(
                    modifiedLed,
                    scalingFactor,
                    Filters.HUE_ROT.value
                )
            }
            if (filters.contains(Filters.HUE_COL.value)) {
                ledProfile.applyHsvEffect(
                    modifiedLed,
                    scalingFactor,
                    Filters.HUE_COL.value
                )
            }
            if (filters.contains(Filters.SATURATION.value)) {
                ledProfile.applyHsvEffect(
                    modifiedLed,
                    scalingFactor,
                    Filters.SATURATION.value
                )
            }
        }
    }

    return modifiedLed
}

// LEDs at or past the meter level are switched off
private fun Led.applyVmeter(
    normalizeLux: Int,
    index: Int,
    profile: Led.Profile
): Led {
    return if (index >= normalizeLux) {
        applyBrightness(profile, 0)
    } else this

}

/**
 * Each channel byte is rescaled against the level through process and converted with
 * toPositiveInt. It is then rewritten with the default gamma, so the stored bytes are
 * gamma-corrected again and colorForUi is rebuilt from the rescaled values.
 */
private fun Led.applyBrightness(profile: Led.Profile, currentLux: Byte): Led {

    when (profile) {
        Led.Profile.RGB -> {
            this.updateColorRGB(
                r = red.process(currentLux).toPositiveInt(),
                g = green.process(currentLux).toPositiveInt(),
                b = blue.process(currentLux).toPositiveInt()
            )
        }

        Led.Profile.RGBW -> {
            this.updateColorRGBW(
                r = red.process(currentLux).toPositiveInt(),
                g = green.process(currentLux).toPositiveInt(),
                b = blue.process(currentLux).toPositiveInt(),
                w = white.process(currentLux).toPositiveInt(),
            )

        }

        // RBW reads blue and white through the profile-aware getters, as toByteArray does, rather
        // than through the plain fields.
        Led.Profile.RBW -> {
            this.updateColorRBW(
                r = red.process(currentLux).toPositiveInt(),
                b = getBlue(profile).process(currentLux).toPositiveInt(),
                w = getWhite(profile).process(currentLux).toPositiveInt()
            )
        }

        Led.Profile.AWW -> {
            this.updateColorAWW(
                a = amber.process(currentLux).toPositiveInt(),
                wW = warmWhite.process(currentLux).toPositiveInt(),
                cW = coolWhite.process(currentLux).toPositiveInt()
            )

        }

    }
    return this
}

/**
 * Delegates to a top-level process that takes the channel byte first and the level second.
 */
private fun Byte.process(lastLevel: Byte): Byte = process(this, lastLevel)
