/*
 * Closed set of frame contents: a drawable Int, a color Int, a frame buffer that may be null, or
 * the Invisible and Empty markers.
 */
package com.dorvonix.models

import com.android.app.entity.EffectsGalleryModelFrameBuffer

sealed class ObjectFrameConfig {
    data class Icon(val drawable: Int) : ObjectFrameConfig()
    data object Invisible : ObjectFrameConfig()
    data object Empty : ObjectFrameConfig()
    data class FrameBuffer(val buffer: EffectsGalleryModelFrameBuffer?) : ObjectFrameConfig()
    data class Color(val color: Int) : ObjectFrameConfig()
}
