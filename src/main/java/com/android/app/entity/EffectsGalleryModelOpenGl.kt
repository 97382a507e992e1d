/*
 * Pairs a gallery effect with an optional OpenGL preview, shader and LED profile.
 */
package com.android.app.entity

import com.android.app.entity.effect.EffectPreviewUI
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.shader.ShaderEntity

class EffectsGalleryModelOpenGl(
    val item: GalleryEffectEntity,
    val glPreview: EffectPreviewUI?,
    val isLinear: Boolean = false,
    val shaderModel: ShaderEntity?,
    val ledProfile: Led.Profile? = null
) {
    /**
     * Compares only source UUIDs, and case-sensitively, unlike the frame-buffer model. hashCode
     * uses the same field, so equal models hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is EffectsGalleryModelOpenGl || item.sourceUUID != other.item.sourceUUID) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return item.sourceUUID.hashCode()
    }
}
