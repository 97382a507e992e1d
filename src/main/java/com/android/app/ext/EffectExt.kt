/*
 * Prepares gallery effect lists: some filters sort effects by title, and each effect is wrapped in
 * a frame-buffer model that starts with no frame data.
 */
package com.android.app.ext

import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.effect.CompiledEffectFilter
import com.android.app.entity.effect.GalleryEffectEntity

fun List<GalleryEffectEntity>.sortOrDont(filter: CompiledEffectFilter): List<GalleryEffectEntity> {
    return when (filter) {
        CompiledEffectFilter.MY_EFFECTS,
        CompiledEffectFilter.FAVORITES,
        CompiledEffectFilter.ART,
        CompiledEffectFilter.ART8x8,
        CompiledEffectFilter.ART16x16,
        CompiledEffectFilter.ART24x24,
        CompiledEffectFilter.ART32x32 -> {
            // Only the filters listed above are sorted, and sorting returns a new list; every
            // other filter returns this same list in its incoming order.
            sortedWith(GalleryEffectEntity.TitleComparator)
        }
        else -> this
    }
}

fun List<GalleryEffectEntity>.toEffectsGalleryModelFrameBuffer(): List<EffectsGalleryModelFrameBuffer> {
    return mutableListOf<EffectsGalleryModelFrameBuffer>().apply {
        this@toEffectsGalleryModelFrameBuffer.forEach { gef ->
            val modelEffect = EffectsGalleryModelFrameBuffer(
                gef,
                byteArrayOf(),
                emptyList(),
                fps = 0.0
            )

            add(modelEffect)
        }
    }
}
