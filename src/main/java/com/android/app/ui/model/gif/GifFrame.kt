/*
 * Holds one frame's bitmap together with the delay value it carries.
 */
package com.android.app.ui.model.gif

import android.graphics.Bitmap

class GifFrame(
    val bitmap: Bitmap,
    val delay: Int
)
