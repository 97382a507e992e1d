/*
 * Pairs a device effect with the frame buffer used for its preview.
 */
package com.android.app.ui.view.gallery.playlist

import com.android.app.entity.DeviceEffectEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer

data class PlaylistModel(
    val effect: DeviceEffectEntity,
    val effectPreview: EffectsGalleryModelFrameBuffer
)
