/*
 * Builds a stripe of randomly colored LEDs sized to a device entity's summed LED count. The public
 * extension totals the LEDs of every entry in devicesList, then passes that count and the entity's
 * ledProfile to a private builder. The builder picks pure red, green or blue for each LED and
 * creates it through the LedFactory method that matches the profile.
 */
package com.android.app.ui.ext

import android.graphics.Color
import com.android.app.entity.Led
import com.android.app.entity.Led.Profile
import com.android.app.entity.Stripe
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.component.LedFactory

fun DorvonixDeviceEntity.getRandomStripe(): Stripe {
    var totalLeds = 0
    for (deviceInfo in devicesList) {
        // Square entries count maxSupportedLed rather than numberOfLeds; for example, a square
        // entry with maxSupportedLed 64 plus a plain entry with numberOfLeds 30 gives 94 LEDs.
        totalLeds += if (deviceInfo.isSquares) deviceInfo.maxSupportedLed else deviceInfo.numberOfLeds
    }
    return getRandomStripe(ledProfile, totalLeds)
}

private fun getRandomStripe(ledProfile: Profile, leds: Int): Stripe {
    val ledArray = arrayOfNulls<Led>(leds)
    for (i in 0 until leds) {
        // Math.random() is in [0, 1), so multiplying by 3 and truncating gives 0, 1 or 2 with
        // equal odds: 0 picks red, 1 picks green, and 2 falls to the else branch for blue.
        when ((Math.random() * 3).toInt()) {
            0 -> with(Color.argb(0xFF, 0xFF, 0x00, 0x00)) {
                when (ledProfile) {
                    Profile.RGB -> ledArray[i] =
                        LedFactory.newRGBLed(Color.red(this), Color.green(this), Color.blue(this))
                    Profile.AWW -> ledArray[i] =
                        LedFactory.newAWWLed(Color.red(this), Color.green(this), Color.blue(this))
                    Profile.RBW -> ledArray[i] =
                        LedFactory.newRBWLed(Color.red(this), Color.green(this), Color.blue(this))
                    // RGBW LEDs get the same red, green and blue channels, with the fourth value
                    // fixed at 0.
                    Profile.RGBW -> ledArray[i] = LedFactory.newRGBWLed(
                        Color.red(this),
                        Color.green(this),
                        Color.blue(this),
                        0
                    )
                }
            }
            1 -> with(Color.argb(0xFF, 0x00, 0xFF, 0x00)) {
                when (ledProfile) {
                    Profile.RGB -> ledArray[i] =
                        LedFactory.newRGBLed(Color.red(this), Color.green(this), Color.blue(this))
                    Profile.AWW -> ledArray[i] =
                        LedFactory.newAWWLed(Color.red(this), Color.green(this), Color.blue(this))
                    Profile.RBW -> ledArray[i] =
                        LedFactory.newRBWLed(Color.red(this), Color.green(this), Color.blue(this))
                    Profile.RGBW -> ledArray[i] = LedFactory.newRGBWLed(
                        Color.red(this),
                        Color.green(this),
                        Color.blue(this),
                        0
                    )
                }
            }
            else -> with(Color.argb(0xFF, 0x00, 0x00, 0xFF)) {
                when (ledProfile) {
                    Profile.RGB -> ledArray[i] =
                        LedFactory.newRGBLed(Color.red(this), Color.green(this), Color.blue(this))
                    Profile.AWW -> ledArray[i] =
                        LedFactory.newAWWLed(Color.red(this), Color.green(this), Color.blue(this))
                    Profile.RBW -> ledArray[i] =
                        LedFactory.newRBWLed(Color.red(this), Color.green(this), Color.blue(this))
                    Profile.RGBW -> ledArray[i] = LedFactory.newRGBWLed(
                        Color.red(this),
                        Color.green(this),
                        Color.blue(this),
                        0
                    )
                }
            }
        }
    }
    val stripe = Stripe()
    // arrayOfNulls yields Array<Led?>, and the cast to Array<Led> relies on the loop having
    // assigned each index; with zero LEDs the array is simply empty.
    @Suppress("UNCHECKED_CAST")
    stripe.leds = ledArray as Array<Led>
    return stripe
}
