/*
 * Bitmap helpers for scaling, cropping, letterboxing and rough memory estimates, plus a
 * ByteBuffer-to-array copy. Cropping and aspect-ratio resizing both go through resize, which
 * builds a new bitmap from a scale matrix. Cropping recycles its intermediate rescaled bitmap once
 * the crop is drawn, so callers only own the returned bitmap.
 */
package com.android.app.ui.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import com.android.app.entity.effect.EffectTransformEntity
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.math.min

/**
 * Estimates bytes as 4 per pixel with alpha and 3 without, e.g. 100×50 without alpha gives 15000;
 * this ignores the bitmap's real config and row stride.
 */
fun Bitmap.getSize(): Long {
    return (width * height * if (hasAlpha()) {
        4
    } else {
        3
    }).toLong()
}

fun Bitmap.toCroppedBitmap(
    transform: EffectTransformEntity,
): Bitmap {
    val rescaled = resize(transform.scale)
    val destBitmap = rescaled.run {
        val area = transform.area
        // Clamping to the rescaled size keeps the crop from exceeding the scaled image, though the
        // offset may still leave part of the target empty.
        val destBitmap = Bitmap.createBitmap(
            area.w.coerceAtMost(width),
            area.h.coerceAtMost(height),
            Bitmap.Config.ARGB_8888
        )

        // Shift the image only when transform.area offsets are positive
        val offsetX = min(0f, -area.x.toFloat())
        val offsetY = min(0f, -area.y.toFloat())

        Canvas(destBitmap).drawBitmap(this, offsetX, offsetY, null)

        return@run destBitmap
    }

    // The identity check stops this from recycling the receiver if resize returned the same
    // instance.
    if (rescaled !== this && !rescaled.isRecycled) {
        rescaled.recycle()
    }

    return destBitmap
}

fun Bitmap.resizeWithAspectRatioIfNecessary(targetWidth: Int, targetHeight: Int): Bitmap {
    // Check if resizing is necessary
    if (width <= targetWidth && height <= targetHeight) {
        return this // No resizing needed
    }

    // Calculate the scaling factor while preserving the aspect ratio
    val widthRatio = targetWidth.toFloat() / width
    val heightRatio = targetHeight.toFloat() / height
    // Taking the smaller ratio fits both sides, e.g. 2000×1000 into 1000×1000 gives ratios 0.5 and
    // 1.0, so 0.5 yields 1000×500.
    val scaleFactor = min(widthRatio, heightRatio)

    return resize(scaleFactor)
}

fun Bitmap.resize(scaleFactor: Float): Bitmap {
    // Create a matrix for the scaling
    val matrix = Matrix()
    matrix.postScale(scaleFactor, scaleFactor)

    // Create and return the resized bitmap
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
}

fun Bitmap.makeLetterbox(size: SizeF): Bitmap {
    if (width.toFloat() == size.width && height.toFloat() == size.height) {
        return this
    }

    val rectF = RectF(0F, 0F, size.width, size.height)
    // The black rectangle fills the whole canvas, and the source is drawn centered over it; a
    // source larger than size gets negative offsets and is clipped.
    val bitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    paint.setColor(Color.BLACK)
    paint.isAntiAlias = true
    canvas.drawRect(rectF, paint)
    val xOffset = (size.width - width) / 2f
    val yOffset = (size.height - height) / 2f
    canvas.drawBitmap(this, xOffset, yOffset, null)

    return bitmap
}

fun ByteBuffer.toByteArray(): ByteArray {
    (this as Buffer).rewind()
    // The bulk get copies from the rewound position to the limit, so the array holds every byte up
    // to the limit regardless of the earlier position.
    return ByteArray(remaining()).also { this[it] }
}
