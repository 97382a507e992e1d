/*
 * Sends an effect model for a device to the cloud through the view model's repository, returning
 * its Boolean result unchanged.
 */
package com.brilalia.com.presentation.ui.features.gallery

import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.presentation.model.EffectsGalleryModel

internal suspend fun GalleryViewModel.sendEffectFromViewModel(
    device: DorvonixDevice,
    model: EffectsGalleryModel
): Boolean = effectsRepository.sendEffectToCloud(device, model)
