/*
 * Loads the selected device's movies, restores or sets the current movie, and returns a
 * MoviesModel paired with the given entity. When no device is selected or the use case returns
 * null, the model is empty with LED mode OFF and its flag false.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.usecase.GetMoviesUseCase
import timber.log.Timber

/**
 * Loads the movies of the selected device and pairs the result with [entity].
 */
internal suspend fun loadMoviesForDevice(
    model: ControlCentreViewModel,
    entity: DeviceSummaryEntity
): Pair<ControlCentreViewModel.MoviesModel, DeviceSummaryEntity> {
    val device = model.device
    if (device == null) {
        Timber.tag("ControlsVM").e("Selected device not found")
        return ControlCentreViewModel.MoviesModel(
            emptyList(), DeviceLedModeEntity.Mode.OFF, emptyMap(), false
        ) to entity
    }
    val result = model.getMoviesUseCase.execute(device)
    if (result == null) {
        Timber.tag("ControlsVM").e("getMoviesUseCase failed")
        return ControlCentreViewModel.MoviesModel(
            emptyList(), DeviceLedModeEntity.Mode.OFF, emptyMap(), false
        ) to entity
    }
    // A stored current movie is re-posted as the preselection; otherwise the first listed movie
    // becomes current, or an empty id if the list is empty.
    val currentMovieId = model.getCurrentMovieSuspend()
    if (currentMovieId != null) {
        model.changedSelectedMoviePreselection.postValue(currentMovieId)
    } else {
        val firstId = result.third.firstOrNull()?.uniqueId ?: ""
        model.setCurrentMovie(firstId)
    }
    // The model's last flag is true only when a permission exists and marks the user as a content
    // creator.
    val permission = model.getUserPermissionUseCase.execute(null)
    return ControlCentreViewModel.MoviesModel(
        result.third,
        result.first,
        result.second,
        permission != null && permission.contentCreator
    ) to entity
}
