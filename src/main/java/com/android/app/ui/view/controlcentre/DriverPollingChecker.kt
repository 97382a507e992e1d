/*
 * Returns true only when both the device summary and the music summary are online and the
 * summary's music enabled flag equals 1.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DeviceStatus

@Suppress("ObjectPropertyName")
private object DriverPollingChecker : (ControlCentreViewModel.ControlUiState) -> Boolean {
	override fun invoke(controlUiState: ControlCentreViewModel.ControlUiState): Boolean {
		return controlUiState.summary.status == DeviceStatus.ONLINE
			&& controlUiState.musicSummary.status == DeviceStatus.ONLINE
			&& controlUiState.summary.music.enabled == 1
	}
}
