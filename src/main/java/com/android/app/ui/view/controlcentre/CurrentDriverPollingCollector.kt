/*
 * For each UI state, decides whether current-driver polling should run, starts or stops it on the
 * view model, and then sends the decision downstream.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DeviceStatus
import kotlinx.coroutines.flow.FlowCollector

class CurrentDriverPollingCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: ControlCentreViewModel
) : FlowCollector<ControlCentreViewModel.ControlUiState> {
    override suspend fun emit(value: ControlCentreViewModel.ControlUiState) {
        // Polling needs both summaries online and a music enabled value of exactly 1. Any other
        // value, such as 0, stops polling.
        val autoPolling =
            value.summary.status == DeviceStatus.ONLINE && value.musicSummary.status == DeviceStatus.ONLINE && value.summary.music.enabled == 1
        if (autoPolling) {
            model.startCurrentDriverPolling()
        } else {
            model.stopCurrentDriverPolling()
        }
        collector.emit(autoPolling)
    }
}
