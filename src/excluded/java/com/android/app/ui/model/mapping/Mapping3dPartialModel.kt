/*
 * Turns one 3D mapping step's per-LED quality feedback into a preview Stripe whose LEDs are lit in
 * feedback colors. toStripe walks the device's LEDs and gives each one a feedback value. It turns
 * that value into a color: a parsed description string if one exists, or else a profile-specific
 * resource color chosen through FeedbackColor. It then builds an LED of the device's profile type
 * in that color.
 */
package com.android.app.ui.model.mapping

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.android.app.entity.Led
import com.android.app.entity.Stripe
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.mapping.FeedbackColor
import com.android.app.entity.mapping.Mapping3DEntity
import com.android.app.ui.component.LedFactory
import com.dorvonix.R
import com.dorvonix.mapping.MappingManager

data class Mapping3dPartialModel(
    val context: Context,
    val elaborateResult: MappingManager.ElaborateResult,
    val result: Mapping3DEntity,
    val ledFound: Int,
    val deviceNumberOfLeds: Int,
    val mappingStep: Int,
    val ledProfile: Led.Profile?
) {
    /**
     * Builds one LED per device LED, with the count taken from device.numberOfLeds and the colors
     * from result's feedback and the device's ledProfile.
     */
    fun toStripe(device: DorvonixDeviceEntity): Stripe {
        val stripe = Stripe()
        val ledCount = device.numberOfLeds
        val leds = arrayOfNulls<Led?>(ledCount)
        val ledProfile = device.ledProfile

        // The four feedback-level resource colors are resolved once per call; AWW and RBW profiles
        // get their own shades, and all other profiles use the default set.
        val badColor = ContextCompat.getColor(context, when (ledProfile) { Led.Profile.AWW -> R.color.colorBadAWW; Led.Profile.RBW -> R.color.colorBadRBW; else -> R.color.colorBad })
        val mediumLowColor = ContextCompat.getColor(context, when (ledProfile) { Led.Profile.AWW -> R.color.colorMediumLowAWW; Led.Profile.RBW -> R.color.colorMediumLowRBW; else -> R.color.colorMediumLow })
        val mediumHighColor = ContextCompat.getColor(context, when (ledProfile) { Led.Profile.AWW -> R.color.colorMediumHighAWW; Led.Profile.RBW -> R.color.colorMediumHighRBW; else -> R.color.colorMediumHigh })
        val goodColor = ContextCompat.getColor(context, when (ledProfile) { Led.Profile.AWW -> R.color.colorGoodAWW; Led.Profile.RBW -> R.color.colorGoodRBW; else -> R.color.colorGood })

        for (i in 0 until ledCount) {
            // LEDs beyond the feedback list reuse the last feedback value
            val feedbackIndex = if (i >= result.feedback.size) {
                // For example, feedback [3, 1] on four LEDs gives 3, 1, 1, 1, and an empty
                // feedback list gives 0 for every LED.
                result.feedback.lastOrNull() ?: 0
            } else {
                result.feedback.getOrNull(i) ?: 0
            }

            // The feedback value is used as an index into feedbackDescription: a parsed
            // description color wins when that index exists and holds a string, and otherwise the
            // FeedbackColor mapping decides.
            val color = if (result.feedbackDescription.size >= feedbackIndex + 1) {
                result.feedbackDescription.getOrNull(feedbackIndex)?.let { Color.parseColor(it) } ?: when (FeedbackColor.get(feedbackIndex)) {
                    FeedbackColor.COLOR_BAD -> badColor
                    FeedbackColor.COLOR_MEDIUM_LOW -> mediumLowColor
                    FeedbackColor.COLOR_MEDIUM_HIGH -> mediumHighColor
                    FeedbackColor.COLOR_GOOD -> goodColor
                }
            } else {
                when (FeedbackColor.get(feedbackIndex)) {
                    FeedbackColor.COLOR_BAD -> badColor
                    FeedbackColor.COLOR_MEDIUM_LOW -> mediumLowColor
                    FeedbackColor.COLOR_MEDIUM_HIGH -> mediumHighColor
                    FeedbackColor.COLOR_GOOD -> goodColor
                }
            }

            leds[i] = when (ledProfile) {
                Led.Profile.RGB -> LedFactory.newRGBLed(Color.red(color), Color.green(color), Color.blue(color))
                Led.Profile.RBW -> LedFactory.newRBWLed(Color.red(color), Color.green(color), Color.blue(color))
                // RGBW LEDs get the same RGB channels with the white channel set to 0, and any
                // unlisted profile falls back to an RGB LED.
                Led.Profile.RGBW -> LedFactory.newRGBWLed(Color.red(color), Color.green(color), Color.blue(color), 0)
                Led.Profile.AWW -> LedFactory.newAWWLed(Color.red(color), Color.green(color), Color.blue(color))
                else -> LedFactory.newRGBLed(Color.red(color), Color.green(color), Color.blue(color))
            }
        }

        stripe.leds = leds
        return stripe
    }
}
