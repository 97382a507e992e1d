package com.android.app.datasource.color

import android.graphics.Color
import java.util.Collections

object LedProfileColors {

    /**
     * Channel fractions of each LED's UI colour; for example 0.604 of 255 gives amber's green of
     * about 154.
     */
    private const val aR = 1f
    private const val aG = 0.604f
    private const val aB = 0f

    private const val wWR = 1f
    private const val wWG = 0.949f
    private const val wWB = 0.839f

    private const val cWR = 0.71f
    private const val cWG = 0.882f
    private const val cWB = 1f

    var AMBER = Color.argb(255,255, 154, 0)
    var WARM_WHITE = Color.argb(255,255, 241, 213)
    var COOL_WHITE = Color.argb(255,181, 224, 255)

    /**
     * Create a new color that corresponds to emitting the supplied amounts of amber, warm
     * white and cool white LEDs.
     */
    fun getUIColorAWW(tmpAmber: Int, tmpWarmWhite: Int, tmpCoolWhite: Int): Int {
        // Convert input values between 0 and 255 to float values between 0-1
        // Fixed colors values are defined at the top of this class and based on
        // the UI colors for the LEDs
        val amber = tmpAmber.toFloat() / 255f
        val warmWhite = tmpWarmWhite.toFloat() / 255f
        val coolWhite = tmpCoolWhite.toFloat() / 255f

        var r = 0f
        var g = 0f
        var b = 0f
        // Amber 255 and warm white 255 give n = 2 and r, g, b = 2, 1.553, 0.839, which average to
        // argb(255, 255, 198, 106).
        var n = 0f // Total intensity of the channels added to the mixture.

        // Zero or negative amounts add nothing to the mix or to n.
        if (amber > 0f) {
            // Add color
            r += amber * aR
            g += amber * aG
            b += amber * aB
            n += amber
        }

        if (warmWhite > 0f) {
            // Add color
            r += warmWhite * wWR
            g += warmWhite * wWG
            b += warmWhite * wWB
            n += warmWhite
        }

        if (coolWhite > 0f) {
            // Add color
            r += coolWhite * cWR
            g += coolWhite * cWG
            b += coolWhite * cWB
            n += coolWhite
        }

        // Only scale down when the combined intensity is at least 1.
        if (n < 1f) n = 1f

        r /= n // Create an average amongst all the added channel
        g /= n
        b /= n

        // Convert float values between 0-1 back to integer values between 0-255
        return Color.argb(255, (r * 255f).toInt(), (g * 255f).toInt(), (b * 255f).toInt())
    }

    /**
     * Create a new color that corresponds to the supplied amounts of red, blue and white RGBW LEDs.
     */
    fun getUIColorRBW(red: Int, blue: Int, white: Int): Int {
        // Add the white intensity to the red and blue channels and scale the result
        // down if any channel exceeds 255.
        val r = (red + white).toFloat()
        val g = white.toFloat()
        val b = (blue + white).toFloat()

        // Including 255 means the result is only ever scaled down. Red 200, blue 0, white 100 give
        // 300, 100, 100 and become 255, 85, 85.
        val allValues = listOf(r, g, b, 255f)
        val maxValue = Collections.max(allValues)

        return Color.argb(255, (r / maxValue * 255f).toInt(), (g / maxValue * 255f).toInt(),
                (b / maxValue * 255f).toInt())
    }


    /**
     * Create a new color that corresponds to the supplied amounts of RGBW LEDs.
     */
    fun getUIColorRGBW(tmpWhite: Int, red: Int, green: Int, blue: Int): Int {
        // Convert input values between 0 and 255 to float values between 0-1
        // Fixed colors values are defined at the top of this class and based on
        // the UI colors for the LEDs
        val white = tmpWhite.toFloat() / 255f

        val r = red.toFloat() / 255f + white * wWR
        val g = green.toFloat() / 255f + white * wWG
        val b = blue.toFloat() / 255f + white * wWB

        // Including 1 prevents brightening. White 255 with red 255 give 2, 0.949, 0.839, which
        // become 255, 120, 106.
        val allValues = listOf(r, g, b, 1f)
        val maxValue = Collections.max(allValues)

        return Color.argb(255, (r / maxValue * 255f).toInt(), (g / maxValue * 255f).toInt(),
                (b / maxValue * 255f).toInt())
    }
}
