/*
 * Pairs a gallery effect with its GL preview and shader model for the OpenGL gallery layout.
 */
package com.brilalia.com.presentation.model

import com.dorvonix.R
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.ShaderModel
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.model.PlaylistEffect
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class EffectsGalleryModelOpenGl(
    val item: EffectsGalleryModel,
    val glPreview: FxPreviewUI?,
    val isLinear: Boolean = false,
    val shaderModel: ShaderModel?,
    val ledProfile: FxLedProfile? = null,
) : EffectsGalleryBaseModel(R.layout.effect_gallery_opengl) {

    override fun toPlaylistEffect(): PlaylistEffect {
        // Unlike the framebuffer variant, only the compiled UUID and title are set, so recompile
        // and mic filter visibility keep the PlaylistEffect defaults.
        return PlaylistEffect(
                UUIDRef = item.compiledUuid,
                title = item.title.toString()
        )
    }
}
