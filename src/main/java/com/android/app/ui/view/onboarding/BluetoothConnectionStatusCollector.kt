/*
 * Listens to BluFi connection status emissions and passes only disconnections, with their code, to
 * the onboarding view model's handler; all other statuses are ignored.
 */
package com.android.app.ui.view.onboarding

import com.dorvonix.entities.bluetooth.BlufiConnectionStatus

import kotlinx.coroutines.flow.FlowCollector

internal class BluetoothConnectionStatusCollector(
    private val model: OnBoardingViewModel,
) : FlowCollector<BlufiConnectionStatus> {

    override suspend fun emit(value: BlufiConnectionStatus) {
        if (value is BlufiConnectionStatus.Disconnected) model.handleDisconnected(value.code)
    }
}
