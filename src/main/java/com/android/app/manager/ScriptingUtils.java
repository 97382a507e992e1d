/*
 * Turns a Base64 text of gzip-compressed bytes into a Stripe. The decompressed data is split into
 * groups of bytesPerLED bytes, and each group becomes one Led through LedFactory. The profile
 * decides which bytes feed which colour arguments, and the given brightness is applied to every
 * Led.
 */
package com.android.app.manager;

import android.util.Base64;

import com.android.app.entity.Led;
import com.android.app.entity.Stripe;
import com.android.app.ui.component.LedFactory;
import com.android.app.utils.GZipUtils;

/**
 * ScriptingUtils class provides method to parser the string to frame
 * and return the instance of Stripe class.
 */
public class ScriptingUtils {

    // =========================================================================================
    // Public
    // =========================================================================================

    public static Stripe stringToFrame(String text, int bytesPerLED, Led.Profile profile, double brightness) {
        // Starting from an empty array means a decode or decompression failure leaves zero bytes,
        // which gives a Stripe with no LEDs rather than null.
        byte[] bytes = new byte[0];

        try {
            byte[] buffer = Base64.decode(text, Base64.NO_WRAP);

            // Only the decompressed bytes are used. Any Throwable from Base64 or gzip is ignored,
            // and bytes stays empty.
            bytes = GZipUtils.decompress(buffer);
        } catch (Throwable ignore) {
        }

        try {
            // Integer division drops leftover bytes. Ten bytes with bytesPerLED 3 give 3 LEDs, and
            // the last byte is ignored. A bytesPerLED of zero throws here and reaches the outer
            // catch.
            Led[] leds = new Led[bytes.length / bytesPerLED];

            // i walks group starts while j counts LEDs. For 3 LEDs of 3 bytes each, i takes 0, 3
            // and 6 while j takes 0, 1 and 2.
            for (int i = 0, j = 0; i < leds.length * bytesPerLED; i += bytesPerLED, j++) {
                try {
                    // If building one Led throws, for example because the profile reads more bytes
                    // than bytesPerLED provides, its slot stays null and the loop carries on.
                    switch (profile) {
                        default: {
                            // Used for any profile not listed below. The three bytes of each group
                            // are passed in their stored order.
                            leds[j] = LedFactory.INSTANCE.newRGBLed(bytes[i] & 0xFF, bytes[i + 1] & 0xFF, bytes[i + 2] & 0xFF, brightness, false);
                        }
                        break;

                        case RBW: {
                            // Byte order 0, 2, 1: the third byte of the group fills the second
                            // colour argument, and the second byte fills the third.
                            leds[j] = LedFactory.INSTANCE.newRBWLed(bytes[i] & 0xFF, bytes[i + 2] & 0xFF, bytes[i + 1] & 0xFF, brightness, false);
                        }
                        break;

                        case AWW: {
                            leds[j] = LedFactory.INSTANCE.newAWWLed(bytes[i] & 0xFF, bytes[i + 1] & 0xFF, bytes[i + 2] & 0xFF, brightness, false);
                        }
                        break;

                        case RGBW: {
                            // Reads four bytes. The first byte of the group goes in as the fourth
                            // colour argument, and bytes 1 to 3 fill the first three.
                            leds[j] = LedFactory.INSTANCE.newRGBWLed(bytes[i + 1] & 0xFF, bytes[i + 2] & 0xFF, bytes[i + 3] & 0xFF, bytes[i] & 0xFF, brightness, false);
                        }
                        break;
                    }
                } catch (Throwable ignore) {
                }
            }

            // The Led array is attached as built, including any null slots left by failed groups.
            Stripe frame = new Stripe();

            frame.setLeds(leds);

            return frame;
        } catch (Throwable ignore) {
        }

        // Reached only when the outer block throws. That happens when bytesPerLED is zero, or when
        // it is negative while data is present, because the array size then comes out negative.
        return null;
    }

}
