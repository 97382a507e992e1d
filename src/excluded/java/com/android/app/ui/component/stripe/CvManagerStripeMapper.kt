/*
 * Builds a Stripe from an LedSequenceFrame by turning each LED's color index into an Led of the
 * device's profile. Each profile reads from its own table of six three-entry triples, and a color
 * index c picks entries 3c, 3c+1 and 3c+2. The LEDs keep the frame's order.
 */
package com.android.app.ui.component.stripe

import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.entity.Led
import com.android.app.entity.Stripe
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.component.LedFactory
import com.dorvonix.mapping.LedSequenceFrame

@StabilityInferred(parameters = 0)
class CvManagerStripeMapper {
    /**
     * Used by both the RGBW and RGB profiles. Valid color indexes are 0 to 5; any other index
     * reads past the table and throws ArrayIndexOutOfBoundsException.
     */
    private val kColorComponentsForRGBProfile = intArrayOf(
        0x00, 0x00, 0x00,
        0xFF, 0xFF, 0xFF,
        0xFF, 0x00, 0x00,
        0x00, 0xFF, 0x00,
        0x00, 0x00, 0xFF,
        0xFF, 0xFF, 0xFF
    )

    /**
     * Only the RBW profile reads this table, and it reads each triple's last two entries in
     * swapped order.
     */
    private val kColorComponentsForRWBProfile = intArrayOf(
        0x00, 0x00, 0x00,
        0x00, 0xFF, 0x00,
        0xFF, 0x00, 0x00,
        0x00, 0x00, 0x00,
        0x00, 0x00, 0xFF,
        0xFF, 0xFF, 0xFF
    )
    private val kColorComponentsForAWWProfile = intArrayOf(
        0x00, 0x00, 0x00, // RGB(0,0,0)(AWW)
        0xFF, 0xFF, 0xFF, // RGB(255,255,255)(AWW)
        0xFF, 0x00, 0x00,
        0x00, 0xFF, 0x00,
        0x00, 0x00, 0xFF,
        0xFF, 0xFF, 0xFF
    )

    /**
     * Returns one Led per entry of frame.ledColors. The table and factory are chosen by
     * device.ledProfile, and a new Stripe is built on every call.
     */
    fun getStripeColorByStep(frame: LedSequenceFrame, device: DorvonixDeviceEntity): Stripe {
        val leds = arrayListOf<Led>()

        for ((index: Int, color: Int) in frame.ledColors.withIndex()) {
            val led: Led = when (device.ledProfile) {
                Led.Profile.RGBW ->
                    LedFactory.newRGBWLed(kColorComponentsForRGBProfile[color * 3],
                        kColorComponentsForRGBProfile[color * 3 + 1],
                        kColorComponentsForRGBProfile[color * 3 + 2],
                        0, 1.0).apply {
                        white = 0
                    }
                // The second and third arguments are swapped against the table's order. For
                // example, color 1 passes entries 3, 5 and 4.
                Led.Profile.RBW ->
                    LedFactory.newRBWLed(kColorComponentsForRWBProfile[color * 3],
                        kColorComponentsForRWBProfile[color * 3 + 2],
                        kColorComponentsForRWBProfile[color * 3 + 1],
                        1.0)
                Led.Profile.AWW ->
                    LedFactory.newAWWLed(kColorComponentsForAWWProfile[color * 3],
                        kColorComponentsForAWWProfile[color * 3 + 1],
                        kColorComponentsForAWWProfile[color * 3 + 2],
                        1.0)
                Led.Profile.RGB ->
                    LedFactory.newRGBLed(kColorComponentsForRGBProfile[color * 3],
                        kColorComponentsForRGBProfile[color * 3 + 1],
                        kColorComponentsForRGBProfile[color * 3 + 2],
                        1.0)
            }

            // Indexes arrive in ascending order from withIndex, so inserting at index always
            // appends.
            leds.add(index, led)
        }

        return Stripe().apply {
            this.leds = leds.toTypedArray()
        }
    }

    companion object {
        private const val TAG = "CvManagerStripeMapper"
    }
}
