/*
 * ColorsUtils is a stateless converter between Android packed int colors, hex strings, HSV values
 * and FxColor, whose x, y, z and optional w channels hold values on a 0..255 scale. Hex strings
 * come in two layouts: "#AARRGGBB", with w leading as alpha, and "#RRGGBBWW", with w trailing;
 * parseColor turns the second into the first before Android parses it. getColorFromLedProfile
 * turns raw channel values into a displayable RGB preview for each LED profile. It blends in fixed
 * amber, warm-white and cool-white reference colors, which are built from HSV triples once when
 * the object is first used.
 */
package com.dorvonix.fxwizard.utils

import android.graphics.Color
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.ui.widget.color_slider.HsvColor
import java.util.Collections

object ColorsUtils {

    val COLOR_LIMIT = 255

    /**
     * Each triple is hue in degrees, then saturation and value as 0..1 fractions.
     */
    val AMBER_HSV = floatArrayOf(36.0f, 1.0f, 1.0f)
    val WARM_WHITE_HSV = floatArrayOf(39.6f, 0.16f, 1.0f)
    val COOL_WHITE_HSV = floatArrayOf(201.6f, 0.29f, 1.0f)

    val AMBER = Color.HSVToColor(AMBER_HSV)
    val WARM_WHITE = Color.HSVToColor(WARM_WHITE_HSV)
    val COOL_WHITE = Color.HSVToColor(COOL_WHITE_HSV)

    /**
     * Masking to an unsigned 32-bit value keeps negative ints to eight digits, so -1 formats as
     * "#FFFFFFFF" rather than a sign-extended 16-digit string.
     */
    fun getColorHexFromIntColor(color: Int): String {
        return java.lang.String.format(
            "#%08X",
            color.toLong() and 0xFFFFFFFF
        )
    }

    /**
     * Inputs are 0..1 fractions scaled to 0..255, so amber 0.5 gives x = 127.5; w is left null.
     */
    fun getFxColorFromAwwValues(amber: Float, warmWhite: Float, coolWhite: Float): FxColor {
        return FxColor(x = amber * COLOR_LIMIT, y = warmWhite * COLOR_LIMIT, z = coolWhite * COLOR_LIMIT, w = null)
    }

    fun getFxColorFromHexValue(colorHex: String): FxColor {
        // Any string longer than "#RRGGBB" (seven characters), such as the nine-character
        // "#RRGGBBWW", is taken to carry a white byte.
        val hasWComponent = colorHex.length > 7
        return getFxColorFromIntColor(parseColor(colorHex = colorHex), hasWComponent)
    }

    /**
     * The alpha byte is read back as w; without a W component, w is 0 even though parsed six-digit
     * colors are opaque.
     */
    fun getFxColorFromIntColor(color: Int, hasWComponent: Boolean = true): FxColor {
        return FxColor(x = Color.red(color).toFloat(),
            y = Color.green(color).toFloat(),
            z = Color.blue(color).toFloat(),
            w = if (hasWComponent) Color.alpha(color).toFloat() else 0f)
    }

    /**
     * Below the midpoint white stays full and the color fades in; above it the color stays full
     * and white fades out. Slider 0.25 gives scale 0.5 and w 255, and slider 0.75 gives scale 1
     * and w 127.5.
     */
    fun getFxColorFromRgbwValues(sliderValue: Float, rgbColor: FxColor): FxColor {
        val whiteColor: Float = if (sliderValue <= .5f) 1f else (2f - 2 * sliderValue)
        val colorScale: Float = if (sliderValue <= .5f) 2 * sliderValue else 1f
        return FxColor(x = rgbColor.x * colorScale, y = rgbColor.y * colorScale, z = rgbColor.z * colorScale, w = whiteColor * COLOR_LIMIT)
    }

    /**
     * In the RGBW branch x, y, z and w fill the alpha, red, green and blue slots in that order, so
     * the string reads "#XXYYZZWW", the layout parseColor reorders; a null w becomes 255.
     */
    fun getHexValueFromColor(fxColor: FxColor, isRGBW: Boolean = false): String {
        return if (!isRGBW) java.lang.String.format(
            "#%06X",
            Color.rgb(
                fxColor.x.toInt(),
                fxColor.y.toInt(),
                fxColor.z.toInt()
            ) and 0xFFFFFF
        )
        else java.lang.String.format(
            "#%08X",
            Color.argb(
                fxColor.x.toInt(),
                fxColor.y.toInt(),
                fxColor.z.toInt(),
                fxColor.w?.toInt() ?: COLOR_LIMIT
            ).toLong() and 0xFFFFFFFF
        )
    }

    /**
     * Unlike getHexValueFromColor, w leads here as alpha, giving "#WWXXYYZZ"; channel floats are
     * truncated by toInt.
     */
    fun getHexValueFromFxColor(fxColor: FxColor): String {
        return java.lang.String.format(
            "#%08X",
            Color.argb(
                fxColor.w?.toInt() ?: COLOR_LIMIT,
                fxColor.x.toInt(),
                fxColor.y.toInt(),
                fxColor.z.toInt()
            ).toLong() and 0xFFFFFFFF
        )
    }

    /**
     * normalize is true because FxColor channels are on a 0..255 scale; a null w counts as no
     * white.
     */
    fun getHexValueFromLedProfile(fxColor: FxColor, ledProfile: FxLedProfile): String {
        return getColorHexFromIntColor(
            color = getColorFromLedProfile(
                red = fxColor.x,
                green = fxColor.y,
                blue = fxColor.z,
                white = fxColor.w ?: 0f,
                colorSpace = ledProfile,
                normalize = true
            )
        )
    }

    fun getHsvFromIntColor(intColor: Int): HsvColor {
        val hsv = FloatArray(3)
        Color.colorToHSV(intColor, hsv)
        return HsvColor(hsv[0], hsv[1], hsv[2])
    }

    /**
     * Color.parseColor reads the leading pair as alpha, so a null w yields a fully opaque int.
     */
    fun getIntColorFromFxColor(fxColor: FxColor): Int {
        return Color.parseColor(getHexValueFromFxColor(fxColor))
    }

    fun getIntColorFromHsv(hsvColor: HsvColor): Int {
        return Color.HSVToColor(floatArrayOf(hsvColor.h, hsvColor.s, hsvColor.v))
    }

    fun getColorFromLedProfile(
        red: Float,
        green: Float,
        blue: Float,
        white: Float,
        colorSpace: FxLedProfile?,
        normalize: Boolean = false
    ): Int {
        // With normalize, a channel of 127.5 becomes 0.5; without it, callers must already pass
        // fractions.
        val redValue = if (normalize) red / COLOR_LIMIT else red
        val greenValue = if (normalize) green / COLOR_LIMIT else green
        val blueValue = if (normalize) blue / COLOR_LIMIT else blue
        val whiteValue = if (normalize) white / COLOR_LIMIT else white

        // A null profile, or any profile not matched below, falls to the else branch, which puts
        // white in the alpha slot.
        return when (colorSpace) {

            FxLedProfile.RGB -> {
                Color.rgb(redValue.toColorInt(), greenValue.toColorInt(), blueValue.toColorInt())
            }

            // White adds a warm-white tint to each channel. Dividing by the largest of the three
            // sums and 1 scales the result down only when some channel passes 1, which keeps the
            // hue.
            FxLedProfile.RGBW -> {
                val redScale = redValue + (Color.red(WARM_WHITE).toColorFloat()) * whiteValue
                val greenScale = greenValue + (Color.green(WARM_WHITE).toColorFloat()) * whiteValue
                val blueScale = blueValue + (Color.blue(WARM_WHITE).toColorFloat()) * whiteValue
                val white = Collections.max(listOf(redScale, greenScale, blueScale, 1f))
                Color.rgb((redScale / white).toColorInt(),
                    (greenScale / white).toColorInt(),
                    (blueScale / white).toColorInt())
            }

            // Each positive channel weights one reference LED color, and the sums are divided by
            // the total weight to give a weighted average.
            FxLedProfile.AWW -> {
                var redAlpha = 0f;
                var greenAlpha = 0f;
                var blueAlpha = 0f;
                var alpha = 0f
                if (redValue > 0) {
                    redAlpha += Color.red(AMBER).toColorFloat() * redValue
                    greenAlpha += Color.green(AMBER).toColorFloat() * redValue
                    blueAlpha += Color.blue(AMBER).toColorFloat() * redValue
                    alpha += redValue
                }
                if (greenValue > 0) {
                    redAlpha += Color.red(WARM_WHITE).toColorFloat() * greenValue
                    greenAlpha += Color.green(WARM_WHITE).toColorFloat() * greenValue
                    blueAlpha += Color.blue(WARM_WHITE).toColorFloat() * greenValue
                    alpha += greenValue
                }
                if (blueValue > 0) {
                    redAlpha += Color.red(COOL_WHITE).toColorFloat() * blueValue
                    greenAlpha += Color.green(COOL_WHITE).toColorFloat() * blueValue
                    blueAlpha += Color.blue(COOL_WHITE).toColorFloat() * blueValue
                    alpha += blueValue
                }
                // With only amber at 0.4, the weight stays 1, so the preview is 0.4 times amber
                // rather than full amber; this clamp also avoids dividing by zero when all
                // channels are off.
                if (alpha < 1f) {
                    alpha = 1f
                }
                Color.rgb((redAlpha / alpha).toColorInt(),
                    (greenAlpha / alpha).toColorInt(),
                    (blueAlpha / alpha).toColorInt())
            }

            // The middle channel is treated as white added to both red and blue. Red 0.5, white
            // 0.8 and blue 0.1 give 1.3 and 0.9, so every channel is divided by 1.3.
            FxLedProfile.RBW -> {
                val redScale = redValue + greenValue
                val blueScale = blueValue + greenValue
                val white = Collections.max(listOf(redScale, greenValue, blueScale, 1f))
                Color.rgb((redScale / white).toColorInt(),
                    (greenValue / white).toColorInt(),
                    (blueScale / white).toColorInt())
            }

            else -> Color.argb(whiteValue.toColorInt(),
                redValue.toColorInt(),
                greenValue.toColorInt(),
                blueValue.toColorInt())
        }
    }

    // Moves the trailing white byte of "#RRGGBBWW" to the front so Color.parseColor reads it as alpha
    fun parseColor(colorHex: String) : Int {
        // "#11223344" becomes "#44112233"; any other length is passed to Color.parseColor
        // unchanged.
        val stringColor: String = if (colorHex.length == 9) { "#" + colorHex.substring(7..8) + colorHex.substring(1..6) } else colorHex
        return Color.parseColor(stringColor)
    }
}
