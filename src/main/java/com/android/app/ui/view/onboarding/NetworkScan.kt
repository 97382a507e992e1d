/*
 * Runs a Wi-Fi network scan for a device as a cold flow and posts the resulting network list, or
 * the final error, to the onboarding view model's live data. onStart and onCompletion sit upstream
 * of retryWhen, so each attempt shows and hides the loader again.
 */
package com.android.app.ui.view.onboarding

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen

internal suspend fun OnBoardingViewModel.runNetworkScan(
    deviceEntity: DorvonixDeviceEntity?,
    silent: Boolean,
) {
    flow<List<String>> { scanNetworks(deviceEntity, this@runNetworkScan) }
        .onStart { showLoaderUnlessSilent(silent, this@runNetworkScan) }
        .onCompletion { hideLoader(this@runNetworkScan) }
        .retryWhen { _, attempt -> shouldRetryNetworkScan(attempt) }
        .catch { reportNetworkScanError(it, this@runNetworkScan) }
        .collect(NetworkScanResultCollector(this))
}

private suspend fun FlowCollector<List<String>>.scanNetworks(
    deviceEntity: DorvonixDeviceEntity?,
    model: OnBoardingViewModel,
) {
    // A null entity or unmappable device ends the flow without emitting, so nothing is posted and
    // the loader still hides.
    if (deviceEntity == null) return
    val device = model.dorvonixNetworkDeviceMapper.toNetworkDevice(deviceEntity) ?: return
    val networks = model.networkScanUseCase.execute(device)
    emit(networks)
}

private fun showLoaderUnlessSilent(silent: Boolean, model: OnBoardingViewModel) {
    if (!silent) model.progressLiveData.postValue(ShowLoader())
}

private fun hideLoader(model: OnBoardingViewModel) {
    model.progressLiveData.postValue(HideLoader)
}

/**
 * Attempt starts at 0, so attempts 0 to 2 retry and attempt 3 gives up. That makes four runs in
 * all, with a 2-second wait before every decision, including the last.
 */
private suspend fun shouldRetryNetworkScan(retryCount: Long): Boolean {
    println("retrying... networkScan")
    delay(2_000)
    return retryCount < 3
}

private fun reportNetworkScanError(
    error: Throwable,
    model: OnBoardingViewModel,
) {
    model.networkScanResultError.postValue(error)
}
