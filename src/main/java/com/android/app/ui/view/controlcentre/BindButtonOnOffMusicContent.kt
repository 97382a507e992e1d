package com.android.app.ui.view.controlcentre

import androidx.compose.runtime.Composable
import com.dorvonix.ui.components.switch_.DorvonixSwitch

/**
 * Compose content that renders the music on/off [DorvonixSwitch] in the control center.
 * Shows the view model's music checked state and forwards changes to the music
 * enable handler while music changes are handled.
 */
class BindButtonOnOffMusicContent(private val fragment: ControlCentreFragment) {

    @Composable
    operator fun invoke() {
        val checked = fragment.viewModel.buttonOnOffMusicCheckedState.value
        // No enabled flag is passed, so unlike the power and timer switches this one doesn't
        // depend on the connection state.
        DorvonixSwitch(
            checked = checked,
            onCheckedChange = { isChecked ->
                if (fragment.handleMusicChange) {
                    // Changes are dropped while handleMusicChange is false, leaving the view model
                    // state unchanged.
                    fragment.viewModel.setMusicEnabled(isChecked)
                }
            }
        )
    }
}
