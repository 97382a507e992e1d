package com.android.app.ui.view.controlcentre

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.dorvonix.ui.components.switch_.DorvonixSwitch

/**
 * Compose content that renders the timer [DorvonixSwitch] in the control center.
 * Reads the current device connection state and dispatches timer changes to the fragment.
 */
class BindButtonTimerContent(private val fragment: ControlCentreFragment) {

    @Composable
    operator fun invoke() {
        // Null until the first emission; the switch is then disabled and taps are ignored.
        val connectionState = fragment.viewModel.isDeviceConnected.collectAsState(initial = null)
        val checked = fragment.viewModel.buttonTimerCheckedState.value

        DorvonixSwitch(
            checked = checked,
            onCheckedChange = { isChecked ->
                connectionState.value?.first?.let {
                    // Passes the status from the latest emission, so the fragment acts on the
                    // current connection state.
                    fragment.enableWheelsAndTimer(it.status, isChecked)
                }
            },
            enabled = connectionState.value?.first?.status?.isConnected() ?: false
        )
    }
}
