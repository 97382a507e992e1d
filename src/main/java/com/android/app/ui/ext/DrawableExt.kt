/*
 * Turns drawables into lists of GIF frames, with 1024 passed as both the width and height limit to
 * the resize helper. A GIF drawable is read frame by frame through Glide's internal decoder,
 * reached by reflection. A bitmap drawable or any other drawable becomes a single frame with the
 * default delay.
 */
package com.android.app.ui.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.DrawableCompat

import com.android.app.ui.model.gif.GifFrame
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifDrawable

const val LIMIT_GIF_SIDE_PX = 1024
/**
 * Delay given to single-frame results, in the same unit as the decoder's own frame delays.
 */
const val SINGLE_FRAME_DELAY_DEFAULT = 1000

/**
 * Decode [Bitmap] from [Drawable]
 */
fun Drawable.decodeBitmap(): Bitmap {
    // Drawables with no intrinsic size report -1 or 0, for example plain colour drawables. They
    // get a 1×1 bitmap so there is still something to draw into.
    val bitmap = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        createBitmap(
            intrinsicWidth,
            intrinsicHeight
        )
    } else {
        // Single color bitmap will be created of 1x1 pixel
        createBitmap(
            1,
            1
        )
    }
    val canvas = Canvas(bitmap)
    // The bounds must match the canvas, or the drawable would draw using whatever bounds it
    // already had.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap.resizeWithAspectRatioIfNecessary(
        LIMIT_GIF_SIDE_PX,
        LIMIT_GIF_SIDE_PX
    )
}

/**
 * Collect [GifFrame]s of Drawable
 */
fun Drawable.getFrames(): List<GifFrame> {
    return when (this) {
        /** Drawable is GIF image */
        is GifDrawable -> {
            // GIF frames go through the resize check, so every frame obeys the same side limit as
            // the other branches.
            getFrames(true)
        }
        /** Drawable is single Bitmap Frame */
        is BitmapDrawable -> {
            val bitmap = bitmap.resizeWithAspectRatioIfNecessary(
                LIMIT_GIF_SIDE_PX,
                LIMIT_GIF_SIDE_PX
            )
            listOf(
                GifFrame(
                    bitmap,
                    SINGLE_FRAME_DELAY_DEFAULT
                )
            )
        }
        else -> {
            val bitmap = decodeBitmap()
            listOf(
                GifFrame(
                    bitmap,
                    SINGLE_FRAME_DELAY_DEFAULT
                )
            )
        }
    }
}

/**
 * Chaining for [DrawableCompat.setTint].
 */
fun Drawable.setTintCompat(@ColorInt tint: Int) = DrawableCompat
        .wrap(mutate())
    .apply { DrawableCompat.setTint(
        this,
        tint
    ) }

/**
 * Collect all [Bitmap] frames from [GifDrawable].
 * Reads the internal gif decoder through reflection.
 */
fun GifDrawable.getFrames(
    checkBmpResize: Boolean = false
): List<GifFrame> {
    // Reads the private frameLoader field from the drawable's constant state. If Glide's internal
    // class or field names differ, this throws to the caller.
    val frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable\$GifState")
        .getDeclaredField("frameLoader")
        .apply { isAccessible = true }
        .let {
            it.get(constantState)
        }
    val decoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
        .getDeclaredField("gifDecoder")
        .apply { isAccessible = true }
        .let {
            // The cast throws if the loader holds any other decoder type.
            it.get(frameLoader) as StandardGifDecoder
        }
    return mutableListOf<GifFrame>().apply {
        // Starts at the decoder's current position and advances once per pass, so frameCount
        // passes visit each frame once.
        for (i in 0 until frameCount) {
            // A null frame is skipped, but advance still runs, so the loop does not stall.
            decoder.nextFrame?.let { frame ->
                if (checkBmpResize) {
                    frame.resizeWithAspectRatioIfNecessary(
                        LIMIT_GIF_SIDE_PX,
                        LIMIT_GIF_SIDE_PX
                    ).run {
                        add(
                            GifFrame(this, decoder.nextDelay)
                        )
                    }
                } else {
                    add(
                        GifFrame(
                            frame,
                            decoder.nextDelay
                        )
                    )
                }
            }
            decoder.advance()
        }
    }
}
