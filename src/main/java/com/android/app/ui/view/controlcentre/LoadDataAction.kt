/*
 * Checks whether the given device's minimum firmware version supports full color. It posts that
 * result, together with the device and music type, to the view model's data-loaded LiveData.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.MusicSupportedType
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.isFullColorSupported
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class LoadDataAction(
	private val device: DorvonixDeviceEntity,
	private val viewModel: ControlCentreViewModel,
	private val musicType: MusicSupportedType,
) {
	suspend operator fun invoke(scope: CoroutineScope) {
		runCatching {
			val minVersion = device.minFirmwareVersion
			val isColorSupported = minVersion.isFullColorSupported()
			Timber.tag("ControlsVM")
				.d("device=$device, minVersion= $minVersion, isColorSupported= $isColorSupported")
			isColorSupported
		}.onSuccess {
			viewModel.dataLoadedLiveData.postValue(Triple(it, device, musicType))
		}.onFailure {
			Timber.tag("ControlsVM").e(it)
			viewModel.dataLoadedLiveData.postValue(Triple(false, device, musicType))
		}
	}
}
