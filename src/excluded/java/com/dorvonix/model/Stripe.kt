package com.dorvonix.model

import com.dorvonix.extension.portion

class Stripe {

    var frameInterval = 0.0
    var loopingStyle = 0
    var presetID = 0
    var leds = emptyArray<Led>()

    fun getLedPortion(start: Int = 0, end: Int) = leds.portion(start, end)

    // Create new Stripe with LEDs from another Stripe.
    // Null entries left by padding the copy are dropped.
    companion object {
        @JvmStatic
        fun fromStripe(s: Stripe, numberOfLeds: Int)= Stripe().apply {
            // The copy is truncated or null-padded to numberOfLeds, so the result has
            // min(numberOfLeds, s.leds.size) LEDs; 5 source LEDs with 8 requested gives 5. Only
            // leds is copied; the other fields keep their defaults.
            leds = s.leds.copyOf(numberOfLeds)
                    .filterNotNull()
                    .toTypedArray()
        }
    }
}
