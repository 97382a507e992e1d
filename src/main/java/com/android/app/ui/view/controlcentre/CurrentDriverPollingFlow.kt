/*
 * Wraps a UI-state flow so that collecting it gives one polling decision per state. Starting or
 * stopping the poll on the view model happens as each state passes through.
 */
package com.android.app.ui.view.controlcentre

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentDriverPollingFlow(
    private val flow: Flow<ControlCentreViewModel.ControlUiState>,
    private val model: ControlCentreViewModel
) : Flow<Boolean> {
    /**
     * Nothing polls until this flow is collected, and each collect subscribes to the upstream
     * again.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            CurrentDriverPollingCollector(
                collector = collector,
                model = model
            )
        )
    }
}
