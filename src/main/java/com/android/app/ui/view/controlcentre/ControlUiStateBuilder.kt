/*
 * Builds a control UI state from a triple of device summary, music summary and device entity plus
 * the music type. The triple's first, second and third items fill the state's first three
 * positional arguments in that order.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.MusicSupportedType
import com.android.app.entity.DorvonixDeviceEntity

@Suppress("ObjectPropertyName")
internal object ControlUiStateBuilder {
	suspend operator fun invoke(
		summaryTriple: Triple<DeviceSummaryEntity, DeviceSummaryEntity, DorvonixDeviceEntity>,
		musicType: MusicSupportedType,
	): ControlCentreViewModel.ControlUiState {

		val summary = summaryTriple.first
		val musicSummary = summaryTriple.second
		val dorvonixDevice = summaryTriple.third

		return ControlCentreViewModel.ControlUiState(
			summary,
			musicSummary,
			dorvonixDevice,
			musicType
		)
	}
}
