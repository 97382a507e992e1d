/*
 * Splits a group device's multi-frame LED buffer into one buffer per member device by cutting each
 * member's LED range out of every frame, and pads the data to RGBW width for RGBW members of an
 * RGB/RGBW hybrid group.
 */
package com.android.app.ext

import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity

fun DorvonixDeviceEntity.getStripePortions(source: ByteArray, totalFrames: Int = 1): List<ByteArray> {
    // Single devices and non-positive frame counts get the unsplit source back as a one-item list.
    if (!isGroup) return listOf(source)
    if (totalFrames <= 0) return listOf(source)
    val supportedColorHybridGroup = isColorHybridGroup(DorvonixDeviceEntity.SupportedColorHybridGroup.RgbRgbw)

    val sources = mutableListOf<ByteArray>()
    var previousNumberOfLed = 0

    val bytesPerLed = ledProfile.bytesPerLed
    val totalNumberOfLed = groupNumberOfLed

    groupDevices.forEach {
        val numberOfLed = it.numberOfLeds
        // Members take consecutive LED ranges in groupDevices order, so a 3-LED then a 2-LED
        // member read LEDs 0–2 and 3–4 of each frame.
        var portion = getPortion(source = source, startIndex = previousNumberOfLed, endIndex = previousNumberOfLed + numberOfLed, bytesPerLed = bytesPerLed, totalNumberOfLed = totalNumberOfLed, totalFrames = totalFrames)
        if (supportedColorHybridGroup && it.ledProfile == Led.Profile.RGBW)
            portion = portion.normalizeBytesRgbToRgbw()
        sources.add(portion)
        previousNumberOfLed += numberOfLed
    }

    return sources
}

private fun getPortion(source: ByteArray, startIndex: Int, endIndex: Int, bytesPerLed: Int, totalNumberOfLed: Int, totalFrames: Int): ByteArray {
    // Frames sit back to back; with 5 LEDs, 3 bytes each and 2 frames, LEDs 3–4 copy bytes 9–14
    // and 24–29 into 12 bytes.
    val bytesPerFrame = totalNumberOfLed * bytesPerLed
    val start = startIndex * bytesPerLed
    val end = (endIndex * bytesPerLed).coerceAtMost(source.size)
    val outSize = (end - start) * totalFrames
    if (outSize <= 0) return byteArrayOf()
    val out = ByteArray(outSize)
    var outPos = 0
    repeat(totalFrames) { frame ->
        val frameBase = bytesPerFrame * frame
        val from = frameBase + start
        val to = (frameBase + end).coerceAtMost(source.size)
        val len = to - from
        if (len <= 0) return@repeat
        System.arraycopy(source, from, out, outPos, len)
        outPos += len
    }
    return out
}

private fun ByteArray.normalizeBytesRgbToRgbw(): ByteArray {
    val bytesRgb = this
    val bytesRgbSize = bytesRgb.size
    val bytesRgbwSize = bytesRgbSize / Led.Profile.RGB.bytesPerLed * Led.Profile.RGBW.bytesPerLed
    return bytesRgb.toMutableList().apply {
        val white = 0x00.toByte()
        // Zeros go in at indexes 0, 4, 8 and on, so each one lands before the next three original
        // bytes.
        for (i in 0 until bytesRgbwSize step 4) add(i, white)
    }.toByteArray()
}
