/*
 * Builds Led objects for four channel profiles. Each public method passes its channels in a fixed
 * order to a shared create, which picks the color setter for the profile and can then make the LED
 * transparent. Three-channel profiles go through an overload that sets the fourth channel to 0,
 * which only the RGBW branch reads.
 */
package com.android.app.ui.component

import com.android.app.entity.Led
import com.android.app.entity.Led.Profile.AWW
import com.android.app.entity.Led.Profile.RBW
import com.android.app.entity.Led.Profile.RGB
import com.android.app.entity.Led.Profile.RGBW
import com.android.app.ui.ext.setColorAWW
import com.android.app.ui.ext.setColorRBW
import com.android.app.ui.ext.setColorRGB
import com.android.app.ui.ext.setColorRGBW
import com.android.app.ui.ext.setTransparentColor

object LedFactory {
    /**
     * All four builders default to a gamma correction of 2.5.
     */
    fun newRGBWLed(
        red: Int,
        green: Int,
        blue: Int,
        white: Int,
        gammaCorrection: Double = 2.5,
        isTransparent: Boolean = false
    ): Led {
        // White is passed first, so it reaches setColorRGBW as the first positional argument,
        // ahead of red, green and blue.
        return create(RGBW, white, red, green, blue, gammaCorrection, isTransparent)
    }

    fun newAWWLed(
        amber: Int,
        warmWhite: Int,
        coolWhite: Int,
        gammaCorrection: Double = 2.5,
        isTransparent: Boolean = false
    ): Led {
        return create(AWW, amber, warmWhite, coolWhite, gammaCorrection, isTransparent)
    }

    fun newRGBLed(
        red: Int,
        green: Int,
        blue: Int,
        gammaCorrection: Double = 2.5,
        isTransparent: Boolean = false
    ): Led {
        return create(RGB, red, green, blue, gammaCorrection, isTransparent)
    }

    fun newRBWLed(
        red: Int,
        blue: Int,
        white: Int,
        gammaCorrection: Double = 2.5,
        isTransparent: Boolean = false
    ): Led {
        // White is again the first channel, followed by red and blue, and is passed by position to
        // setColorRBW.
        return create(RBW, white, red, blue, gammaCorrection, isTransparent)
    }

    private fun create(
        profile: Led.Profile,
        firstChannel: Int,
        secondChannel: Int,
        thirdChannel: Int,
        gammaCorrection: Double,
        isTransparent: Boolean
    ): Led {
        // Fills the unused fourth channel with 0 so every profile shares one create.
        return create(profile, firstChannel, secondChannel, thirdChannel, 0, gammaCorrection, isTransparent)
    }

    private fun create(
        profile: Led.Profile,
        firstChannel: Int,
        secondChannel: Int,
        thirdChannel: Int,
        forthChannel: Int,
        gammaCorrection: Double,
        isTransparent: Boolean
    ): Led {
        val led = Led(profile)
        // RGB and AWW use named arguments, but RGBW and RBW pass channels by position, so their
        // order is whatever the public builders arranged.
        when (profile) {
            RGB -> led.setColorRGB(
                r = firstChannel,
                g = secondChannel,
                b = thirdChannel,
                gammaCorrection = gammaCorrection
            )
            RGBW -> led.setColorRGBW(
                firstChannel,
                secondChannel,
                thirdChannel,
                forthChannel,
                gammaCorrection
            )
            RBW -> led.setColorRBW(
                firstChannel,
                secondChannel,
                thirdChannel,
                gammaCorrection
            )
            AWW -> led.setColorAWW(
                amber = firstChannel,
                warmWhite = secondChannel,
                coolWhite = thirdChannel,
                gammaCorrection = gammaCorrection
            )
        }
        // Applied last, after the profile's color has been set.
        if (isTransparent) {
            led.setTransparentColor()
        }
        return led
    }
}
