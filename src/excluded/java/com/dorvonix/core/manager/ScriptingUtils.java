/*
 * Turns a Base64, gzip-compressed string into a Stripe of Led objects, reading byteSteps bytes per
 * LED in a channel order set by the colour space.
 */
package com.dorvonix.core.manager;

import android.util.Base64;

import com.dorvonix.model.Led;
import com.dorvonix.model.Stripe;
import com.dorvonix.util.GZipUtils;

public class ScriptingUtils {
	public static Stripe stringToFrame(String value, int byteSteps, Led.LedColorSpace cSpace, double brightness) {
		byte[] buffer = new byte[] {};

		// If decoding fails, the buffer stays empty and the result is a Stripe with no LEDs.
		try {
			buffer = GZipUtils.decompress(Base64.decode(value, Base64.NO_WRAP));
		} catch (Throwable er) {
		}

		try {
			// Bytes that do not fill a whole step are dropped, so 10 bytes with byteSteps 3 give 3
			// LEDs. A byteSteps of 0 throws here, and the method returns null.
			int ledCount = buffer.length / byteSteps;

			Led[] leds = new Led[ledCount];
			int j = 0;
			for (int i = 0; i < (ledCount * byteSteps); i = i + byteSteps) {

				try {
					switch (cSpace) {
						case RGBW:
							leds[j] = Led.newRGBWLed(buffer[i + 1] & 0xFF, buffer[i + 2] & 0xFF, buffer[i + 3] & 0xFF,
									buffer[i] & 0xFF, brightness);
							break;
						case RBW:
							leds[j] = Led.newRBWLed(buffer[i] & 0xFF, buffer[i + 2] & 0xFF, buffer[i + 1] & 0xFF, brightness);
							break;
						case AWW:
							leds[j] = Led.newAWWLed(buffer[i] & 0xFF, buffer[i + 1] & 0xFF, buffer[i + 2] & 0xFF, brightness);
							break;
						default:
							leds[j] = Led.newRGBLed(buffer[i] & 0xFF, buffer[i + 1] & 0xFF, buffer[i + 2] & 0xFF, brightness);
							break;
					}
				} catch (Throwable ed) {
				}
				// A failed LED leaves its slot null, but j still advances.
				j = j + 1;
			}
			Stripe frame = new Stripe();
			frame.setLeds(leds);

			return frame;
		} catch (Throwable er) {
			return null;
		}
	}
}
