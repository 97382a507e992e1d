/*
 * Immutable value holding the device layout, current effect and firstSwiped flag; data-class
 * equality compares all three.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.effect.GalleryEffectEntity

data class HorizontalGalleryFlowModel(
    val deviceLayout: DeviceLayoutEntity,
    val currentEffect: GalleryEffectEntity,
    val firstSwiped: Boolean
)
