/*
 * Turns each frame from CvManager into a Stripe of LEDs and optionally dims it for devices that
 * need a dimmer. getStripeColorByStep reads the LED count and color space from DeviceManager, then
 * clamps each frame value to 0..5. It uses that value to pick three components from the table for
 * the color space. After that it either keeps the LEDs as they are or passes them to dimmedBy or
 * dimmedAndInterleavedBy. Both of those use map3BytesLed or map4BytesLed to shift each component
 * down by DIMSHIFT.
 */
package com.dorvonix.core.sync

import android.content.Context
import com.dorvonix.core.CvManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.model.Led
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import java.util.Locale
import timber.log.Timber

/**
 * Maps the frames of a [CvManager] to LED stripes. Each frame value picks one
 * monochrome color from the table of the device's LED color space.
 *
 * Devices that need a dimmer get their color components shifted down by [DIMSHIFT];
 * when interleaved, only every third LED and the last one keep their color,
 * the others are switched off.
 */
class CvManagerStripeMapper(val manager: CvManager) {

    // A "color component" value is the R/G/B/W brightness value, from 0 to 255.
    // Each table holds three color components per frame value.

    private val kColorComponentsForRGBProfile =   // LedColorSpace.RGB and RGBW
            intArrayOf(0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 255, 0, 0, 0, 255, 255, 255, 255)

    // LedColorSpace.RBW
    private val kColorComponentsForRWBProfile =
            intArrayOf(0, 0, 0, 0, 255, 0, 255, 0, 0, 0, 0, 0, 0, 0, 255, 255, 255, 255)

    // LedColorSpace.AWW
    private val kColorComponentsForAWWProfile =
            intArrayOf(0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 255, 0, 0, 0, 255, 255, 255, 255)

    /**
     * Number of bits each component is shifted right when dimming: 3 divides by eight and rounds
     * down, so 255 becomes 31 and 200 becomes 25.
     */
    val DIMSHIFT = 3

    /**
     * Null entries are dropped first, so the result holds only the non-null LEDs. The mapping is
     * chosen by the length of device.ledProfile, not by the color space the LEDs were built with.
     */
    private fun dimmedBy(leds: Array<Led?>, device: DorvonixDevice): Array<Led> {
        Timber.d("dimming... no iterleave")

        val list = leds.filterNotNull().toMutableList()
        val model = device.ledProfile.lowercase(Locale.ROOT)

        when (model.length) {
            3 -> {
                list.forEachIndexed { index, it ->
                    list[index] = map3BytesLed(it)
                }
            }
            4 -> {
                list.forEachIndexed { index, it ->
                    list[index] = map4BytesLed(it)
                }
            }
            else -> {
                // Any other profile length returns the LEDs undimmed, only without the nulls.
                Timber.e("dimming profile NA")
                return list.toTypedArray()
            }
        }

        return list.toTypedArray()
    }

    private fun map3BytesLed(it: Led): Led {
        // Each component is masked to 0..255 before the shift, so results stay within 0..31.
        // NO_GAMMA_CORRECTION is passed here in place of the 1.0 used when the LEDs are built.
        return Led.newRGBLed(((it.red.toUByte().toInt() and 0xff) shr DIMSHIFT),
                ((it.green.toUByte().toInt() and 0xff) shr DIMSHIFT),
                ((it.blue.toUByte().toInt() and 0xff) shr DIMSHIFT),
                XLedAnimation.NO_GAMMA_CORRECTION) // avoid gamma
    }

    private fun map4BytesLed(it: Led): Led {
        return Led.newRGBWLed(((it.red.toUByte().toInt() and 0xff) shr DIMSHIFT),
                ((it.green.toUByte().toInt() and 0xff) shr DIMSHIFT),
                ((it.blue.toUByte().toInt() and 0xff) shr DIMSHIFT),
                ((it.white.toUByte().toInt() and 0xff) shr DIMSHIFT),
                XLedAnimation.NO_GAMMA_CORRECTION
        ) // avoid gamma
    }

    /**
     * Rewrites the caller's list in place and returns it. Indices divisible by three and the last
     * index go through map, and every other LED becomes setAll(0), an LED with all components 0.
     * With five LEDs, indices 0, 3 and 4 are dimmed, and 1 and 2 are switched off.
     */
    private fun mapLed(stripe: MutableList<Led>,
                       map: (Led) -> Led,
                       setAll: (Int) -> Led): List<Led> {
        stripe.forEachIndexed { index, led ->
            if (index % 3 == 0 || index == stripe.size - 1) {
                stripe[index] = map(led)
            } else {
                stripe[index] = setAll(0 shr DIMSHIFT)
            }
        }
        return stripe
    }

    fun dimmedAndInterleavedBy(leds: Array<Led?>, device: DorvonixDevice): Array<Led> {
        Timber.d("dimming...")
        val list = leds.filterNotNull().toMutableList()


        // Profile length picks the mapping as in dimmedBy, and setAll builds an off LED with the
        // matching component count. Unknown lengths are neither dimmed nor interleaved.
        return when (device.ledProfile.lowercase(Locale.ROOT).length) {
            3 ->
                mapLed(
                    list,
                    { map3BytesLed(it) },
                    { Led.newRGBLed(it, it, it, XLedAnimation.NO_GAMMA_CORRECTION) }
                ).toTypedArray()
            4 ->
                mapLed(
                    list,
                    { map4BytesLed(it) },
                    { Led.newRGBWLed(it, it, it, it, XLedAnimation.NO_GAMMA_CORRECTION) }
                ).toTypedArray()
            else -> {
                Timber.e("dimming profile NA")
                list.toTypedArray()
            }
        }
    }

    /** Builds a stripe from the next frame of [manager], dimmed when the device or a member of its group needs a dimmer. */
    fun getStripeColorByStep(context: Context, device: DorvonixDevice,
                             interleaveIfNeeded: Boolean = false): Stripe {
        val stripe = Stripe()
        Timber.d("mapper run on: ${device.deviceName}")
        // The LED count comes from DeviceManager for the context, not from the device argument, so
        // it can differ from the frame length.
        val capacity = DeviceManager.getInstance().getNumberOfLeds(context)

        val leds: Array<Led?> = arrayOfNulls<Led>(capacity)
        val frame: IntArray? = manager.nextLedFrame()

        val colorSpace = DeviceManager.getInstance().getLedColorSpace(context)

        for (i in 0 until capacity) {
            // A null frame, or one shorter than capacity, leaves the remaining LEDs at table entry
            // 0. Masking with 0xff keeps the value non-negative, so only the upper clamp is
            // needed.
            var colorComponent = if (frame != null && i < frame.size) (frame[i] and 0xff) else 0

            // frame values above 5 are clamped to the last table entry
            if (colorComponent > 5) {
                colorComponent = 5
            }

            // Entry n starts at index n * 3, so value 2 reads indices 6 to 8 and the clamped value
            // 5 reads 15 to 17, the end of each table. A null color space uses the RGB table.
            when (colorSpace) {
                Led.LedColorSpace.RGB, null -> leds[i] = Led.newRGBLed(
                        kColorComponentsForRGBProfile[colorComponent * 3],
                        kColorComponentsForRGBProfile[colorComponent * 3 + 1],
                        kColorComponentsForRGBProfile[colorComponent * 3 + 2], 1.0)
                Led.LedColorSpace.RGBW -> {
                    leds[i] = Led.newRGBWLed(
                            kColorComponentsForRGBProfile[colorComponent * 3],
                            kColorComponentsForRGBProfile[colorComponent * 3 + 1],
                            kColorComponentsForRGBProfile[colorComponent * 3 + 2],
                            0,
                            1.0)
                    leds[i]?.white = 0
                }
                Led.LedColorSpace.RBW -> {
                    leds[i] = Led.newRBWLed(
                            kColorComponentsForRWBProfile[colorComponent * 3],  // R
                            kColorComponentsForRWBProfile[colorComponent * 3 + 2],  // B
                            kColorComponentsForRWBProfile[colorComponent * 3 + 1], 1.0) // W
                }
                Led.LedColorSpace.AWW -> {
                    leds[i] = Led.newAWWLed(
                            kColorComponentsForAWWProfile[colorComponent * 3 + 0],
                            kColorComponentsForAWWProfile[colorComponent * 3 + 1],
                            kColorComponentsForAWWProfile[colorComponent * 3 + 2], 1.0)
                }
            }
        }

        // device with needDimer or a Group that contains one
        if (device.needDimer || (device.isGroup && device.groupDevices.orEmpty()
                        .any { it.needDimer })) {
            // Dimming applies when the device needs a dimmer or, for a group, when any member
            // does; a null member list counts as empty. Interleaving is added only when requested.
            if (interleaveIfNeeded) {
                stripe.setLeds(dimmedAndInterleavedBy(leds, device))
            } else {
                stripe.setLeds(dimmedBy(leds, device))
            }
        } else {
            stripe.setLeds(leds)
        }

        return stripe
    }
}
