/*
 * Picks the LED colours used to show mapping feedback on the device, by feedback type and LED
 * profile. The public colors method dispatches on the feedback type to one of three private
 * tables, each keyed 0 to 3 and built per profile through LedFactory, while unknownStateColor
 * gives the single colour for an unknown state. Profiles other than RGB, RGBW, AWW and RBW get
 * null from the tables but an exception from unknownStateColor.
 */
package com.dorvonix.mapping.feedback

import com.android.app.entity.Led
import com.android.app.ui.component.LedFactory
import com.dorvonix.mapping.reconstruction.ReconstructionData

import javax.inject.Inject

class MappingFeedbackColorUseCase @Inject constructor() {

    /**
     * Holds the same values as standardFeedbackColors for every profile, so RECONSTRUCTION and
     * STANDARD feedback look alike; edit both if they are meant to stay in step.
     */
    private fun reconstructionFeedbackColors(ledProfile: Led.Profile): Map<Int, Led>? =
        when (ledProfile) {
            Led.Profile.RGB -> {
                // For RGB the four keys step from red (255,0,0) through orange and yellow to green
                // (0,255,0).
                mapOf(
                    0 to LedFactory.newRGBLed(255, 0, 0),
                    1 to LedFactory.newRGBLed(255, 128, 0),
                    2 to LedFactory.newRGBLed(255, 255, 0),
                    3 to LedFactory.newRGBLed(0, 255, 0),
                )
            }
            Led.Profile.RGBW -> {
                // Same ramp as RGB, with the fourth channel held at 0.
                mapOf(
                    0 to LedFactory.newRGBWLed(255, 0, 0, 0),
                    1 to LedFactory.newRGBWLed(255, 128, 0, 0),
                    2 to LedFactory.newRGBWLed(255, 255, 0, 0),
                    3 to LedFactory.newRGBWLed(0, 255, 0, 0),
                )
            }
            Led.Profile.AWW -> {
                mapOf(
                    0 to LedFactory.newAWWLed(255, 0, 0),
                    1 to LedFactory.newAWWLed(128, 0, 0),
                    2 to LedFactory.newAWWLed(0, 255, 0),
                    3 to LedFactory.newAWWLed(0, 0, 255),
                )
            }
            Led.Profile.RBW -> {
                mapOf(
                    0 to LedFactory.newRBWLed(255, 0, 0),
                    1 to LedFactory.newRBWLed(255, 255, 0),
                    2 to LedFactory.newRBWLed(0, 255, 0),
                    3 to LedFactory.newRBWLed(0, 0, 255),
                )
            }
            else -> null
        }

    /**
     * Only key 0 differs: keys 1 to 3 share one colour, so for RGB key 2 yields (255,128,0), the
     * same as keys 1 and 3.
     */
    private fun simpleFeedbackColors(ledProfile: Led.Profile): Map<Int, Led>? =
        when (ledProfile) {
            Led.Profile.RGB -> {
                mapOf(
                    0 to LedFactory.newRGBLed(255, 0, 0),
                    1 to LedFactory.newRGBLed(255, 128, 0),
                    2 to LedFactory.newRGBLed(255, 128, 0),
                    3 to LedFactory.newRGBLed(255, 128, 0),
                )
            }

            Led.Profile.RGBW -> {
                mapOf(
                    0 to LedFactory.newRGBWLed(255, 0, 0, 0),
                    1 to LedFactory.newRGBWLed(255, 128, 0, 0),
                    2 to LedFactory.newRGBWLed(255, 128, 0, 0),
                    3 to LedFactory.newRGBWLed(255, 128, 0, 0),
                )
            }

            Led.Profile.AWW -> {
                mapOf(
                    0 to LedFactory.newAWWLed(255, 0, 0),
                    1 to LedFactory.newAWWLed(128, 0, 0),
                    2 to LedFactory.newAWWLed(128, 0, 0),
                    3 to LedFactory.newAWWLed(128, 0, 0),
                )
            }

            Led.Profile.RBW -> {
                mapOf(
                    0 to LedFactory.newRBWLed(255, 0, 0),
                    1 to LedFactory.newRBWLed(255, 255, 0),
                    2 to LedFactory.newRBWLed(255, 255, 0),
                    3 to LedFactory.newRBWLed(255, 255, 0),
                )
            }

            else -> null
        }

    /**
     * Four distinct values per profile; any profile not listed returns null, which colors passes
     * straight through to its caller.
     */
    private fun standardFeedbackColors(ledProfile: Led.Profile): Map<Int, Led>? =
        when (ledProfile) {
            Led.Profile.RGB -> {
                mapOf(
                    0 to LedFactory.newRGBLed(255, 0, 0),
                    1 to LedFactory.newRGBLed(255, 128, 0),
                    2 to LedFactory.newRGBLed(255, 255, 0),
                    3 to LedFactory.newRGBLed(0, 255, 0),
                )
            }
            Led.Profile.RGBW -> {
                mapOf(
                    0 to LedFactory.newRGBWLed(255, 0, 0, 0),
                    1 to LedFactory.newRGBWLed(255, 128, 0, 0),
                    2 to LedFactory.newRGBWLed(255, 255, 0, 0),
                    3 to LedFactory.newRGBWLed(0, 255, 0, 0),
                )
            }
            Led.Profile.AWW -> {
                mapOf(
                    0 to LedFactory.newAWWLed(255, 0, 0),
                    1 to LedFactory.newAWWLed(128, 0, 0),
                    2 to LedFactory.newAWWLed(0, 255, 0),
                    3 to LedFactory.newAWWLed(0, 0, 255),
                )
            }
            Led.Profile.RBW -> {
                mapOf(
                    0 to LedFactory.newRBWLed(255, 0, 0),
                    1 to LedFactory.newRBWLed(255, 255, 0),
                    2 to LedFactory.newRBWLed(0, 255, 0),
                    3 to LedFactory.newRBWLed(0, 0, 255),
                )
            }
            else -> null
        }

    /**
     * Exhaustive over FeedbackType with no else, so a new type must be given a table here; a null
     * result means the profile is not handled, and any profile outside the four gives null for
     * every type.
     */
    fun colors(type: ReconstructionData.FeedbackType, ledProfile: Led.Profile): Map<Int, Led>? =
        when (type) {
            ReconstructionData.FeedbackType.STANDARD -> standardFeedbackColors(ledProfile)
            ReconstructionData.FeedbackType.SIMPLE -> simpleFeedbackColors(ledProfile)
            ReconstructionData.FeedbackType.RECONSTRUCTION -> reconstructionFeedbackColors(ledProfile)
        }

    /**
     * Every channel is set to 255 for each handled profile, including the fourth channel for RGBW.
     * Unlike the tables, an unhandled profile throws NoWhenBranchMatchedException instead of
     * returning null, so callers must pass one of the four profiles.
     */
    fun unknownStateColor(ledProfile: Led.Profile) : Led =
        when (ledProfile) {
            Led.Profile.RGB -> LedFactory.newRGBLed(255, 255, 255)
            Led.Profile.RGBW -> LedFactory.newRGBWLed(255, 255, 255, 255)
            Led.Profile.AWW -> LedFactory.newAWWLed(255, 255, 255)
            Led.Profile.RBW -> LedFactory.newRBWLed(255, 255, 255)
            else -> throw NoWhenBranchMatchedException()
        }
}
