/*
 * Shows a single switch bound to the enabled flag of the given state, reports toggles through the
 * callback, and adds a design-time preview.
 */
package com.dorvonix.feature.device.settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorvonix.feature.device.settings.R
import com.dorvonix.feature.device.settings.models.OscConfigState

@Composable
fun OscSettings(
    state: OscConfigState,
    onEnableChange: (enabled: Boolean) -> Unit,
) {
    SwitchPreference(
        text = stringResource(R.string.osc_title),
        checked = state.enabled,
        onCheckedChange = onEnableChange,
    )
}

@Preview
@Composable
private fun Preview() {
    // Default-constructed state with a no-op callback, so toggling in the preview changes nothing.
    val state = OscConfigState()

    OscSettings(state = state,
        onEnableChange = {},)
}
