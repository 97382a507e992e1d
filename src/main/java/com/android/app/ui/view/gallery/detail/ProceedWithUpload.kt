/*
 * Refreshes the view model's storable-movie limit for the device, then reports the upload result's
 * state through the given callback.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectsDeviceState
import com.android.app.usecase.UploadMovieUseCase

import kotlin.jvm.internal.Ref

private suspend fun HorizontalGalleryViewModel.proceedWithUpload(
    device: DorvonixDeviceEntity,
    onEventFeedback: suspend (EffectsDeviceState) -> Boolean,
    assertion: Ref.ObjectRef<UploadMovieUseCase.Result>
): Boolean {
    // The limit is stored before the callback runs, so anything reading maxMoviesValue there sees
    // this device's value.
    maxMoviesValue = getMaxStorableMoviesUseCase.execute(device)
    // The result is whatever the callback returns.
    return onEventFeedback(assertion.element.state)
}
