/*
 * Wraps a raw LED frame buffer. When a decimation type is set, frame serves a thinned copy so that
 * about ledCap LEDs remain. The copy is rebuilt on every read of frame, and with no decimation
 * type the original buffer is returned.
 */
package com.android.app.ui.model.layout

import com.android.app.entity.Led
import com.android.app.entity.layout.DecimationType
import com.android.app.ui.model.gif.PreviewPixel
import kotlin.math.roundToInt

class LayoutBufferModel(private val originalFrame: ByteArray?, val ledProfile: Led.Profile, var backgroundFrame: List<PreviewPixel>? = null, private val decimationType: DecimationType? = null) {
    val frame: ByteArray?
        get() {
            return decimationType?.let {
                originalFrame.decimateEffectBuffer(
                    ledCap = it.ledCap,
                    bytePerLed = ledProfile.bytesPerLed
                )
            } ?: originalFrame
        }

    fun ByteArray?.decimateEffectBuffer(ledCap: Int, bytePerLed: Int): ByteArray? = this?.let {
            // Keep only every div-th LED so that about ledCap LEDs remain
            val div = ((it.size.toFloat() / ledCap) / bytePerLed).roundToInt()
            val maxCount = (it.size.toFloat() / div).roundToInt()

            // If the layout is shorter just return the whole buffer
            if (it.size <= maxCount) {
                return this
            }

            var resultData = byteArrayOf()
            val lastIndex = it.size - 1
            // With 300 bytes, 3 bytes per LED and ledCap 50, div is 2 and step is 6, so bytes
            // 0..2, 6..8 and so on are kept, which gives 50 LEDs.
            val step = div * bytePerLed

            // Each kept LED copies three bytes, plus a fourth when the profile uses four bytes per
            // LED.
            for (j in 0..lastIndex step step) {
                resultData += byteArrayOf(it[j])
                resultData += byteArrayOf(it[j + 1])
                resultData += byteArrayOf(it[j + 2])

                if (bytePerLed == 4) {
                    resultData += byteArrayOf(it[j + 3])
                }
            }
            return resultData
        }
}
