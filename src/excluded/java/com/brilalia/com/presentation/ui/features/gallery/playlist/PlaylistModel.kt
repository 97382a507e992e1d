/*
 * Pairs a device effect with its preview frames and a raw integer type. type2 turns that integer
 * into an enum value.
 */
package com.brilalia.com.presentation.ui.features.gallery.playlist

import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.presentation.model.EffectsGalleryModelFrameBuffer

data class PlaylistModel(
    val effect: DeviceEffectEntity,
    val type: Int,
    val effectPreview: EffectsGalleryModelFrameBuffer,
) {
    val type2 : Type
        get() = when (type) {
            Type.NORMAL.value -> Type.NORMAL
            Type.NORMAL_3D.value -> Type.NORMAL_3D
            Type.CUSTOM.value -> Type.CUSTOM
            Type.NATIVE.value -> Type.NATIVE
            else -> Type.NORMAL
        }

    /**
     * These values are the integers that type2 matches against the type field.
     */
    enum class Type(val value: Int) {
        NORMAL(0),
        NORMAL_3D(1),
        CUSTOM(2),
        NATIVE(3),
    }
}
