/*
 * Decodes raw per-LED frame bytes into one int per LED, in two forms: canvas colours through the
 * profile's getColor, and packed integers for the device-side sequence. Both read bytesPerLed
 * bytes per LED. In toCanvasColors, three-byte profiles are read as red, green, blue, and other
 * profiles as a leading white byte followed by red, green, blue.
 */
package com.dorvonix.mapping.layoutPreview

import com.android.app.entity.Led
import com.android.app.ui.ext.getColor
import java.nio.ByteBuffer

internal fun ByteArray.toCanvasColors(profile: Led.Profile): IntArray {
    // Trailing bytes short of a whole LED are ignored, e.g. 10 bytes with a 4-byte profile give 2
    // LEDs.
    val size = size / profile.bytesPerLed
    return IntArray(size).apply {
        for (i in indices) {
            var ledStart = i * profile.bytesPerLed
            // Masking with 0xff reads each signed byte as 0..255, so a byte of -1 becomes 255.
            this[i] = if (profile.bytesPerLed == 3) {
                profile.getColor(
                    red = this@toCanvasColors[ledStart].toInt().and(0xff).toFloat(),
                    green = this@toCanvasColors[++ledStart].toInt().and(0xff).toFloat(),
                    blue = this@toCanvasColors[++ledStart].toInt().and(0xff).toFloat(),
                    white = 0F,
                    normalize = true
                )
            } else {
                profile.getColor(
                    red = this@toCanvasColors[ledStart + 1].toInt().and(0xff).toFloat(),
                    green = this@toCanvasColors[ledStart + 2].toInt().and(0xff).toFloat(),
                    blue = this@toCanvasColors[ledStart + 3].toInt().and(0xff).toFloat(),
                    white = this@toCanvasColors[ledStart].toInt().and(0xff).toFloat(),
                    normalize = true
                )
            }
        }
    }
}

/**
 * Packs each LED's bytes into one int; for four-byte profiles the leading byte
 * is moved to the lowest position.
 */
internal fun ByteArray.toDeviceColors(profile: Led.Profile): IntArray = IntArray(size / profile.bytesPerLed).apply {
    for (i in indices) {
        var ledStart = i * profile.bytesPerLed
        this[i] = if (profile.bytesPerLed == 3) {
            // A zero high byte followed by the three LED bytes, read big-endian by ByteBuffer,
            // e.g. bytes 0x10 0x20 0x30 give 0x00102030.
            ByteBuffer.wrap(byteArrayOf(
                0, // alpha
                this@toDeviceColors[ledStart],
                this@toDeviceColors[++ledStart],
                this@toDeviceColors[++ledStart],
            )).int
        } else {
            // After three pre-increments ledStart points at byte 3, so ledStart - 3 is the first
            // byte. E.g. bytes 0x01 0x10 0x20 0x30 give 0x10203001.
            ByteBuffer.wrap(byteArrayOf(
                this@toDeviceColors[++ledStart],
                this@toDeviceColors[++ledStart],
                this@toDeviceColors[++ledStart],
                this@toDeviceColors[ledStart - 3],
            )).int
        }
    }
}
