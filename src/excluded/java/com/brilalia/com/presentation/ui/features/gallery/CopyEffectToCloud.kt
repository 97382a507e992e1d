/*
 * Forwards a device and effect model to effectsRepository.sendEffectToCloud and returns whatever
 * that call returns.
 */
package com.brilalia.com.presentation.ui.features.gallery

import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.presentation.model.EffectsGalleryModel

internal suspend fun GalleryViewModel.copyEffectToCloud(
    device: DorvonixDevice,
    model: EffectsGalleryModel,
) = effectsRepository.sendEffectToCloud(
    device = device,
    model = model
)
