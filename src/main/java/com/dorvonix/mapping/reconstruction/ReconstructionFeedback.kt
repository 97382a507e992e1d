/*
 * Turns deserialized reconstruction feedback into one LED frame: each entry of feedback is an
 * index into feedbackDescription, and the frame gets one color per entry, in the same order.
 * buildFrame returns null when either list is null; otherwise it uses the description's hex color,
 * or, when that is absent, a fixed color keyed by the index.
 */
package com.dorvonix.mapping.reconstruction

import com.android.app.entity.Led
import com.dorvonix.mapping.LedSequenceFrame
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReconstructionFeedback(
	val feedback: List<Int>?,
	@SerialName("feedback_description")
	val feedbackDescription: List<FeedbackDescription>?
) {

	@Serializable
	data class FeedbackDescription(val color: String? = null, val descr: String)

    fun buildFrame(ledProfile: Led.Profile): LedSequenceFrame? {
        val feedbackColorsData = feedback ?: return null
        val descriptions = feedbackDescription ?: return null

        val colors = IntArray(feedbackColorsData.count())

        val whiteRGBHigh = feedbackColors(ledProfile)
        val customColors = mutableMapOf<Int, Int>()

        feedbackColorsData.forEachIndexed { i, arduinoIndex ->
            val description = descriptions[arduinoIndex]

            val colorCode = description.color

			// A null or empty color falls back to the fixed table, and any index other than 0 to 3
			// gets 0xFFFFFF.
			if (colorCode.isNullOrEmpty()) {
				val default = whiteRGBHigh[arduinoIndex] ?: 0xFFFFFF
				colors[i] = default
				return@forEachIndexed
			}

			// The color is parsed once per index and reused when that index repeats; for example,
			// "#FF8000" becomes 0xFF8000.
			val color = customColors.getOrPut(arduinoIndex) {
				colorCode.replace("#", "").toInt(16)
			}

			colors[i] = color
		}

		return LedSequenceFrame(colors.count(), colors)
	}

	private fun feedbackColors(ledProfile: Led.Profile): Map<Int, Int> =
		hashMapOf<Int, Int>()
			.plus(0 to  0xFF0000)
			.plus(1 to  0xFF8000)
			.plus(2 to  0xFFFF00)
			.plus(3 to  0x00FF00)
}
