/*
 * Wraps a gallery effect with its raw frame buffer and LED layout coordinates for the framebuffer
 * gallery layout, and turns it into a playlist entry keyed by the compiled UUID.
 */
package com.brilalia.com.presentation.model

import com.dorvonix.R
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.model.PlaylistEffect
import java.io.File
import kotlin.ExperimentalUnsignedTypes
import kotlin.math.roundToInt

@ExperimentalUnsignedTypes
class EffectsGalleryModelFrameBuffer(
    val item: EffectsGalleryModel,
    val buffer: ByteArray,
    val coords: List<FxLayoutCoord>,
    val ledProfile: FxLedProfile = FxLedProfile.RGB,
    val isLinear: Boolean = false,
    val fps: Int = 15.0.roundToInt(),
    val singleFrameIndex: Double = 0.0
) : EffectsGalleryBaseModel(R.layout.effect_gallery_framebuffer) {

    val name: String
        get() = File(item.scriptName).name

    override fun toPlaylistEffect(): PlaylistEffect {
        return PlaylistEffect(
            UUIDRef = item.compiledUuid,
            title = item.title.toString(),
            isToRecompile = item.isCustomEffect && !item.hasSource,
            micFiltersVisibility = item.is3d
        )
    }

    override fun toString(): String {
        return "framebuffer: ${item.scriptName} bsize:${buffer.size} csize:${coords.size} fps:$fps led:$ledProfile"
    }
}
