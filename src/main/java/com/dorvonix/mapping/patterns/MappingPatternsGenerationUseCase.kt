/*
 * Builds a single calibration frame by giving every LED a color drawn at random from a small
 * palette. The palette depends on whether the LED profile is RGBW and on the square flag.
 */
package com.dorvonix.mapping.patterns

import android.graphics.Color
import com.android.app.entity.Led
import com.dorvonix.mapping.LedSequenceFrame
import javax.inject.Inject

class MappingPatternsGenerationUseCase @Inject constructor() {
    private fun colors(ledProfile: Led.Profile, hasSquares: Boolean): List<Int> {
        // Only RGBW gets its own palette; every other profile uses the RGB set.
        return when (ledProfile) {
            Led.Profile.RGBW -> rgbwColors(hasSquares)
            else -> rgbColors(hasSquares)
        }
    }

    // Plain RGB values without an alpha channel
    private fun rgbColors(hasSquares: Boolean): List<Int> {
        val base = listOf(
            0xFF0000,
            0x00FF00,
            0x0000FF
        )
        // With squares the palette is red, green and blue; without squares white is added as a
        // fourth choice.
        return if (hasSquares) base else base + 0xFFFFFF
    }

    private fun rgbwColors(hasSquares: Boolean): List<Int> {
        val base = listOf(
            Color.BLACK,
            0xFF0000,
            0x00FF00,
        )
        // Without squares, yellow is added as a fourth choice after black, red and green.
        return if (hasSquares) base else base + Color.YELLOW
    }

    fun calibrationPattern(ledCount: Int, ledProfile: Led.Profile, hasSquares: Boolean): LedSequenceFrame {
        val colors = colors(ledProfile, hasSquares)

        // Each LED is picked on its own, so with four colors each has a 1-in-4 chance of each
        // color and repeats are expected. A zero count gives an empty array, and a negative count
        // throws.
        val ledsColors = IntArray(ledCount) { colors.random() }

        return LedSequenceFrame(
            nLeds = ledCount,
            ledColors = ledsColors,
        )
    }
}
