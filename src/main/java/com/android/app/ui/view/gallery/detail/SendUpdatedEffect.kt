/*
 * Sends an edited gallery effect for the device to the cloud through the effects repository,
 * returning the repository's Boolean result.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity

internal suspend fun HorizontalGalleryViewModel.sendUpdatedEffect(
    device: DorvonixDeviceEntity,
    effect: GalleryEffectEntity
): Boolean = effectsRepository.sendEffectToCloud(device, effect)
