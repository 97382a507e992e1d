/*
 * Builds an LED frame from reconstruction feedback, taking each entry's color from its description
 * or, when there is none, from the per-state colors that MappingFeedbackColorUseCase supplies for
 * the feedback type and LED profile. Unlike the model's own buildFrame, a null description list
 * still produces a frame made entirely of state colors.
 */
package com.dorvonix.mapping.reconstruction

import com.android.app.entity.Led
import com.dorvonix.mapping.LedSequenceFrame
import com.dorvonix.mapping.feedback.MappingFeedbackColorUseCase
import javax.inject.Inject

class ReconstructionFeedbackUseCase @Inject constructor(
    private val feedbackColors: MappingFeedbackColorUseCase
) {

    // Packs 3 (RGB) or 4 bytes, big-endian, into a single int.
    private fun byteArrayToInt(byteArray: ByteArray) =
        if (byteArray.count() == 3)
            /**
             * Masking each byte with 0xFF keeps negative bytes from sign-extending; for example,
             * the bytes 0x12, 0x34, 0x56 give 0x123456.
             */
            byteArray[0].toInt() and 0xFF shl 16 or
            (byteArray[1].toInt() and 0xFF shl 8) or
            (byteArray[2].toInt() and 0xFF)
        else
            byteArray[0].toInt() and 0xFF shl 24 or
            (byteArray[1].toInt() and 0xFF shl 16) or
            (byteArray[2].toInt() and 0xFF shl 8) or
            (byteArray[3].toInt() and 0xFF)

    /**
     * Returns null only when the feedback list is null; an index past the end of a non-null
     * description list throws from get.
     */
    fun buildFrame(
        reconstructionFeedback: ReconstructionFeedback,
        type: ReconstructionData.FeedbackType,
        ledProfile: Led.Profile
    ): LedSequenceFrame? {
        val descriptions = reconstructionFeedback.feedbackDescription
        val feedbackColorsData = reconstructionFeedback.feedback ?: return null
        val colors = IntArray(feedbackColorsData.count())

        val unknownStateColor = feedbackColors.unknownStateColor(ledProfile)
        val colorPerState = feedbackColors.colors(type, ledProfile)
        val customColors = mutableMapOf<Int, Int>()

        feedbackColorsData.forEachIndexed { i, arduinoIndex ->
            val description = descriptions?.get(arduinoIndex)

            val colorCode = description?.color

            if (description == null || colorCode.isNullOrEmpty()) {
                // No explicit color in the description: fall back to the default color of the state.
                val default = byteArrayToInt((colorPerState?.get(arduinoIndex) ?: unknownStateColor).bytes)

                colors[i] = default
                return@forEachIndexed
            }

            // The hex color is parsed once per index and reused for repeated indices.
            val color = customColors.getOrPut(arduinoIndex) {
                colorCode.replace("#", "").toInt(16)
            }

            colors[i] = color
        }

        return LedSequenceFrame(colors.count(), colors)
    }
}
