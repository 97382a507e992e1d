package com.android.app.ui.view.controlcentre

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.dorvonix.ui.components.switch_.DorvonixSwitch

/**
 * Compose content that renders the on/off [DorvonixSwitch] in the control center.
 * Reads the current device connection state and wires state changes to the view model.
 */
class BindButtonOnOffContent(private val fragment: ControlCentreFragment) {

    @Composable
    operator fun invoke() {
        // Starts as null until the first emission, so the switch stays disabled until the
        // connection state is known.
        val connectionState = fragment.viewModel.isDeviceConnected.collectAsState(initial = null)
        val checked = fragment.viewModel.buttonOnOffCheckedState.value

        DorvonixSwitch(
            checked = checked,
            onCheckedChange = { isChecked ->
                val deviceEntity = connectionState.value?.second
                if (fragment.handlePowerChange) {
                    // Skipped when the entity or its LED mode is missing; the power change below
                    // is still sent.
                    deviceEntity?.ledMode?.let {
                        fragment.updateTabLayoutState(isChecked, it.isModeOn())
                    }
                    fragment.viewModel.changePowerStatus(isChecked)
                }
            },
            enabled = connectionState.value?.first?.status?.isConnected() ?: false
        )
    }
}
