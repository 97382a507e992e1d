/*
 * Turns camera preview frames from CameraX and Fotoapparat into NV21 YuvImage objects sized to the
 * frame.
 */
package com.dorvonix.extension

import android.graphics.ImageFormat
import android.graphics.YuvImage
import androidx.camera.core.ImageProxy
import io.fotoapparat.preview.Frame

fun ImageProxy.toYuvImage(): YuvImage {

    val yBuffer = planes[0].buffer // Y
    val uBuffer = planes[1].buffer // U
    val vBuffer = planes[2].buffer // V

    val ySize = yBuffer.remaining()
    val uSize = uBuffer.remaining()
    val vSize = vBuffer.remaining()

    val nv21 = ByteArray(ySize + uSize + vSize)

    yBuffer[nv21, 0, ySize]
    // V is written before U because NV21 stores V first in its chroma data.
    vBuffer[nv21, ySize, vSize]
    uBuffer[nv21, ySize + vSize, uSize]

    return YuvImage(nv21, ImageFormat.NV21, width, height, null)
}

fun Frame.toYuvImage(): YuvImage =
    YuvImage(image, ImageFormat.NV21, size.width, size.height, null)
