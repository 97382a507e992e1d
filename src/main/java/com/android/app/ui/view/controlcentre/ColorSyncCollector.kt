/*
 * Collects device summary triples and mirrors the first summary's LED mode into the view model:
 * the mode's unique id feeds the movie preselection, and its color config becomes the current
 * color.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ColorSyncCollector(
	private val viewModel: ControlCentreViewModel,
) : FlowCollector<Triple<DeviceSummaryEntity, DeviceSummaryEntity, DorvonixDeviceEntity>> {
	override suspend fun emit(
		value: Triple<DeviceSummaryEntity, DeviceSummaryEntity, DorvonixDeviceEntity>
	) {
		val currentSummary = value.first
		val movieId = currentSummary.ledMode.uniqueId
		Timber.tag("ControlsVM").d("ping current movie id = $movieId")
		viewModel.changedSelectedMoviePreselection.postValue(movieId)

		val currentColorConfig = currentSummary.ledMode.colorConfig
		Timber.tag("ControlsVM").d("ping current color = $currentColorConfig")
		// The preselection above is still posted while the color dialog is open; only the color
		// update is skipped.
		if (viewModel.isColorDialogOpen) return
		val colors = viewModel.colorsLiveData.value ?: viewModel.loadColors(false)!!
		viewModel.currentColorLiveData.postValue(
			viewModel.getCurrentColor(colors) { currentColorConfig }
		)
	}
}
