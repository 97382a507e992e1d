/*
 * Holds one frame of LED colours as packed ARGB ints and converts it into a Stripe of Led objects
 * for a given LED profile. Equality and hashing compare the colour array by content, so two frames
 * with the same count and the same colours are equal.
 */
package com.dorvonix.mapping

import com.android.app.entity.Led
import com.android.app.entity.Stripe

data class LedSequenceFrame(
    val nLeds: Int,
    val ledColors: IntArray
) {

    /**
     * Convert the sequence to a "Stripe" object
     * @see Stripe
     * @return a [Stripe] object that contains all the leds of this sequence with their colors
     */
    fun toStripe(ledProfile: Led.Profile): Stripe {
        return Stripe().apply {
            // Builds one Led per ledColors entry, in the same order, so the stripe's length comes
            // from the array size and not from nLeds.
            leds = ledColors.map { color ->
                Led(ledProfile).apply {
                    // Each channel is shifted down and masked to 0..255. For example, 0x80FF4010
                    // gives alpha 0x80, red 0xFF, green 0x40 and blue 0x10.
                    val alpha = color shr 24 and 0xFF
                    val red = color shr 16 and 0xFF
                    val green = color shr 8 and 0xFF
                    val blue = color and 0xFF
                    if (ledProfile.bytesPerLed == 4) {// RGBW
                        bytes[0] = alpha.toByte()
                        bytes[1] = red.toByte()
                        bytes[2] = green.toByte()
                        bytes[3] = 0x00
                    } else {// RGB
                        // toByte keeps the low eight bits, so 0xFF becomes the signed byte -1 with
                        // the same bit pattern.
                        bytes[0] = red.toByte()
                        bytes[1] = green.toByte()
                        bytes[2] = blue.toByte()
                    }
                }
            }.toTypedArray()
        }
    }

    /**
     * Needed because a data class's generated equals would compare the IntArray by reference.
     * contentEquals compares it element by element instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is LedSequenceFrame) {
            return false
        }

        if (nLeds != other.nLeds) {
            return false
        }

        if (!ledColors.contentEquals(other.ledColors)) {
            return false
        }

        return true
    }

    /**
     * Combines the same two values that equals checks, so equal frames always produce the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = nLeds
        result = 31 * result + ledColors.contentHashCode()
        return result
    }
}
