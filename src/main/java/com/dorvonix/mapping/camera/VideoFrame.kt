/*
 * Holds a single camera bitmap together with its time value.
 */
package com.dorvonix.mapping.camera

import android.graphics.Bitmap

data class VideoFrame(
    val image: Bitmap,
    val time: Long
)
