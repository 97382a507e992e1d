/*
 * Bundles a gallery effect with its frame buffer, coordinates, optional preview shape and frame
 * rate. It can turn itself into a playlist entry. Identity rests only on the item's source UUID,
 * ignoring case.
 */
package com.android.app.entity

import com.android.app.entity.effect.GalleryEffectEntity

import java.io.File

data class EffectsGalleryModelFrameBuffer(
    val item: GalleryEffectEntity,
    val buffer: ByteArray,
    val coords: List<CoordinateEntity>,
    val previewShape: PreviewShapeEntity? = null,
    val fps: Double,
    val singleFrameIndex: Double = 0.0
) {
    /**
     * Buffer, coords, fps and shape are ignored, so models with different frames but the same UUID
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EffectsGalleryModelFrameBuffer

        if (!item.sourceUUID.equals(other.item.sourceUUID, true)) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Lowercases before hashing so UUIDs equal under equals hash alike; a null UUID gives 0.
        return item.sourceUUID?.lowercase()?.hashCode() ?: 0
    }

    val previewSideSize get() = item.getPreviewSizeFor()

    /**
     * Keeps only the last path segment of scriptName; a null name yields an empty string.
     */
    val name get() = File(item.scriptName ?: "").name

    fun toPlaylistEffect(): PlaylistEffectEntity {
        // The fourth flag is true only for a custom effect that has no source.
        return PlaylistEffectEntity(
            item.compiledUuid,
            item.title.toString(),
            0,
            item.isCustomEffect && !item.hasSource,
            item.effectShape,
            false,
            null
        )
    }

    override fun toString(): String {
        val bstr = "framebuffer: ${item.scriptName} bsize:${buffer.size}"
        val cstr = " csize:${coords.size}"
        val fstr = " fps:${fps}"
        return  bstr + cstr + fstr
    }
}
