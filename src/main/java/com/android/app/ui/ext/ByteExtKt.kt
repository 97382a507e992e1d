/*
 * Thins an LED color buffer that spans several strips down to about one strip's worth by keeping
 * every Nth LED.
 */
package com.android.app.ui.ext

import kotlin.math.roundToInt

@OptIn(ExperimentalStdlibApi::class)
fun ByteArray?.decimateEffectBuffer(
    ledCap: Int,
    bytePerLed: Int,
): ByteArray? {
    return run {
        this?.let {
            // Number of strips the buffer spans.
            val strip = (size.toFloat() / ledCap / bytePerLed).roundToInt()
            // Number of bytes per strip.
            val decimate = (size.toFloat() / strip).roundToInt()
            // Example: 1200 bytes, ledCap 100, bytePerLed 3 gives strip 4 and decimate 300, so the
            // loop steps 12 bytes and keeps 100 LEDs (300 bytes); a single-strip buffer is
            // returned unchanged.
            return if (size > decimate) {
                var decimatedBuffer = byteArrayOf()
                // Keep one LED out of every `strip` LEDs.
                for (i in 0..<size step strip * bytePerLed) {
                    decimatedBuffer += byteArrayOf(get(i))
                    decimatedBuffer += byteArrayOf(get(i + 1))
                    decimatedBuffer += byteArrayOf(get(i + 2))
                    // Only the three color bytes are copied unless LEDs are 4 bytes wide.
                    if (bytePerLed == 4) {
                        decimatedBuffer += byteArrayOf(get(i + 3))
                    }
                }
                decimatedBuffer
            } else it
        }
    }
}
