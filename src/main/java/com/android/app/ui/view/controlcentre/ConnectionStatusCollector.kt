package com.android.app.ui.view.controlcentre

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Logs changes of the control UI connection state.
 */
object ConnectionStatusCollector : FlowCollector<ControlCentreViewModel.ControlUiState> {

    /**
     * Logging only: each state is written under the fragment's log tag and nothing else changes.
     */
    override suspend fun emit(value: ControlCentreViewModel.ControlUiState) {
        Timber.tag("ControlCenterFrag").d("changedConnectionStatus: $value")
    }

}
