/*
 * Gallery effect entries come in two kinds, frame-buffer and OpenGL, which share one sealed,
 * observable base and a layout resource id. Equality and hashing go by the wrapped item's source
 * UUID, text output is the item's script name, and each kind must supply its own conversion to a
 * playlist effect.
 */
package com.brilalia.com.presentation.model

import com.android.app.entity.EffectsGalleryModelOpenGl
import com.android.app.entity.EffectsGalleryModelFrameBuffer

import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import com.dorvonix.model.PlaylistEffect

@ExperimentalUnsignedTypes
sealed class EffectsGalleryBaseModel(@LayoutRes var resId: Int) :
        BaseObservable() {

    /**
     * Frame-buffer entries must also match on compiledUuid, so two compiled builds of one source
     * differ, while OpenGL entries match on source UUID alone.
     */
    override fun equals(other: Any?): Boolean {
        return when(this) {
            is EffectsGalleryModelFrameBuffer -> other is EffectsGalleryModelFrameBuffer && other.item.sourceUUID == item.sourceUUID && other.item.compiledUuid == item.compiledUuid
            is EffectsGalleryModelOpenGl -> other is EffectsGalleryModelOpenGl && other.item.sourceUUID == item.sourceUUID
        }
    }

    /**
     * Hashes the source UUID, which equal items always share.
     */
    override fun hashCode(): Int {
        return when(this) {
            is EffectsGalleryModelFrameBuffer -> item.sourceUUID.hashCode()
            is EffectsGalleryModelOpenGl -> item.sourceUUID.hashCode()
        }
    }

    /**
     * Gives the item's script name as text for both kinds.
     */
    override fun toString(): String {
        return when(this) {
            is EffectsGalleryModelFrameBuffer -> item.scriptName.toString()
            is EffectsGalleryModelOpenGl -> item.scriptName.toString()
        }
    }

    abstract fun toPlaylistEffect(): PlaylistEffect
}
