/*
 * Closed set of frame states for an object: a drawable id, a color int, a nullable frame buffer,
 * or the stateless Invisible and Empty cases.
 */
package com.android.app.model

import com.android.app.entity.EffectsGalleryModelFrameBuffer

sealed class ObjectFrameConfig {
    data class Icon(val drawable: Int) : ObjectFrameConfig()
    data object Invisible : ObjectFrameConfig()
    data class FrameBuffer(val buffer: EffectsGalleryModelFrameBuffer?) : ObjectFrameConfig()
    data object Empty : ObjectFrameConfig()
    data class Color(val color: Int) : ObjectFrameConfig()
}
