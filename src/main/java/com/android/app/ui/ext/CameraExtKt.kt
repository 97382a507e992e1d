/*
 * Turns a camera Image's first plane into an ARGB Bitmap pixel by pixel and can write it to a file
 * as JPEG at quality 100.
 */
package com.android.app.ui.ext

import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

private const val TAG = "CameraExt"

@Throws(IOException::class)
fun Image.saveToFile(context: Context, file: File) {
    FileOutputStream(file).use { fos ->
        toBitmap(context).compress(Bitmap.CompressFormat.JPEG, 100, fos)
    }
}

fun Image.toBitmap(context: Context): Bitmap {
    val planes = planes
    val bytesPerPixel = planes[0].pixelStride
    // Bytes at the end of each row beyond the pixels, e.g. width 100, pixelStride 4, rowStride 416
    // gives 16 bytes to skip.
    val rowPadding = planes[0].rowStride - bytesPerPixel * width
    val bitmap = Bitmap.createBitmap(
        context.resources.displayMetrics,
        width, height, Bitmap.Config.ARGB_8888
    )
    val buffer = planes[0].buffer
    var offset = 0
    repeat(height) { y ->
        repeat(width) { x ->
            var pixel = 0
            // Bytes are read as R, G, B, A in memory order and packed into Android's ARGB int
            // layout; the masks stop sign extension of negative bytes.
            pixel = pixel or (buffer[offset].toInt() and 0xff shl 16)     // R
            pixel = pixel or (buffer[offset + 1].toInt() and 0xff shl 8)  // G
            pixel = pixel or (buffer[offset + 2].toInt() and 0xff)        // B
            pixel = pixel or (buffer[offset + 3].toInt() and 0xff shl 24) // A
            bitmap.setPixel(x, y, pixel)
            offset += bytesPerPixel
        }
        // Skipping the padding keeps offset aligned to the start of the next row.
        offset += rowPadding
    }
    return bitmap
}
