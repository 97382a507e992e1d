/*
 * Switches the view model's selected device on or off, then forces a summary refresh for that
 * device. It returns the refreshed device and summary pair from the repository.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.CoroutineScope

internal class DebouncePowerAction(
	private val viewModel: ControlCentreViewModel,
	private val powerOn: Boolean,
) {
	suspend operator fun invoke(scope: CoroutineScope): Pair<DorvonixDeviceEntity, DeviceSummaryEntity> {
		// A missing selection throws before any power change is attempted.
		val selectedDevice = viewModel.device
			?: throw IllegalStateException("Selected device not found")
		viewModel.setPower(selectedDevice, powerOn)
		return viewModel.deviceRepository.forceUpdateSummaryByDevice(selectedDevice)
			?: throw IllegalStateException("Selected device not found")
	}
}
