package com.android.app.ui.view.controlcentre

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Logs whether the current driver is in polling mode.
 */
object PollingStatusCollector : FlowCollector<Boolean> {

    /**
     * Logging only; each emission has no other effect on the UI.
     */
    override suspend fun emit(value: Boolean) {
        Timber.tag("ControlCenterFrag").d("isCurrentDriverInPolling: $value")
    }

}
