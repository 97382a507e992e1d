/*
 * Converts a pattern frame whose ledColors hold color type indices into a frame of packed color
 * integers for a given LED profile. Each index selects a three-component row from a
 * profile-specific table. LedFactory turns the row into an Led, and the Led's bytes are then
 * packed into one Int.
 */
package com.dorvonix.mapping.analysis

import com.android.app.entity.Led
import com.android.app.ui.component.LedFactory
import com.dorvonix.mapping.LedSequenceFrame

class PatternToColorSequenceUseCase {
    private val kColorComponentsForRGBProfile = intArrayOf(
        0, 0, 0, // black
        255, 255, 255, // white
        255, 0, 0, // red
        0, 255, 0, // green
        0, 0, 255, // blue
        255, 255, 255, // white
    )

    private val kColorComponentsForRWBProfile = intArrayOf(
        0, 0, 0, // black
        0, 255, 0, // white
        255, 0, 0, // red
        0, 0, 0, // green is not supported on RBW led profile
        0, 0, 255, // blue
        255, 255, 255, // white
    )

    private val kColorComponentsForAWWProfile = intArrayOf(
        0, 0, 0, // black
        255, 255, 255, // white
        255, 0, 0, // red
        0, 255, 0, // green
        0, 0, 255, // blue
        255, 255, 255, // white
    )

    /**
     * Masking each byte with 0xFF prevents sign extension. Three bytes pack with the first as the
     * top byte, so 0x12, 0x34, 0x56 give 0x123456. Any other size packs the first four bytes the
     * same way, so an array shorter than four throws.
     */
    private fun byteArrayToInt(bytes: ByteArray): Int {
        return when (bytes.size) {
            3 ->   ((bytes[0].toInt() and 0xFF) shl 16)  or ((bytes[1].toInt() and 0xFF) shl 8)  or (bytes[2].toInt() and 0xFF)
            else ->   ((bytes[0].toInt() and 0xFF) shl 24) or ((bytes[1].toInt() and 0xFF) shl 16) or ((bytes[2].toInt() and 0xFF) shl 8) or (bytes[3].toInt() and 0xFF)
        }
    }
    private fun patternColorTypeLed(
        ledProfile: Led.Profile,
        type: Int,
    ): Led {
        // The row offset is type * 3, so type 2 reads indices 6 to 8, which are 255, 0, 0 in the
        // RGB table. A type above 5 runs past the six rows and throws.
        when (ledProfile) {
            Led.Profile.RGBW -> {
                // White is 0, so RGBW LEDs never light their white channel here.
                val index = type * 3
                return LedFactory.newRGBWLed(
                        kColorComponentsForRGBProfile[index],
                        kColorComponentsForRGBProfile[index + 1],
                        kColorComponentsForRGBProfile[index + 2],
                        0, 1.0
                ).also { it.white = 0 }
            }
            Led.Profile.RBW -> {
                // The second and third table components are passed to newRBWLed in swapped order.
                val index = type * 3
                return LedFactory.newRBWLed(
                        kColorComponentsForRWBProfile[index],
                        kColorComponentsForRWBProfile[index + 2],
                        kColorComponentsForRWBProfile[index + 1], 1.0
                )
            }
            Led.Profile.AWW -> {
                val index = type * 3
                return LedFactory.newAWWLed(
                        kColorComponentsForAWWProfile[index],
                        kColorComponentsForAWWProfile[index + 1],
                        kColorComponentsForAWWProfile[index + 2], 1.0
                )
            }
            Led.Profile.RGB -> {
                val index = type * 3
                return LedFactory.newRGBLed(
                        kColorComponentsForRGBProfile[index],
                        kColorComponentsForRGBProfile[index + 1],
                        kColorComponentsForRGBProfile[index + 2], 1.0
                )
            }
        }
    }

    /**
     * The conversion keeps one output per input entry, in the same order, and reuses the frame's
     * nLeds unchanged.
     */
    fun getSequence(frame: LedSequenceFrame, ledProfile: Led.Profile): LedSequenceFrame {
        return frame.ledColors
            .map { patternColorTypeLed(ledProfile, it) }
            .map { it.bytes }
            .map { byteArrayToInt(it) }
            .toIntArray()
            .let { LedSequenceFrame(frame.nLeds, it) }
    }
}
