/*
 * Renders the Art-Net DMX section of device settings as a stateless composable: a title, an enable
 * switch, three port-address fields, a model selector and a DMX address field, all read from
 * ArtNetDmxConfigState. Each edit goes back through its callback, and the caller decides what
 * changes in state. Checking is left to the validate callbacks, which run when a field loses
 * focus.
 */
package com.dorvonix.feature.device.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.feature.device.settings.R
import com.dorvonix.feature.device.settings.models.ArtNetDmxConfigState
import com.dorvonix.feature.device.settings.models.ArtNetModel

@Composable
fun ArtNetDmxSettings(
    state: ArtNetDmxConfigState,
    onEnableChange: (Boolean) -> Unit,
    onNetChange: (Int?) -> Unit,
    onSubNetChange: (Int?) -> Unit,
    onUniverseChange: (Int?) -> Unit,
    onModelChange: (ArtNetModel) -> Unit,
    onDmxAddressChange: (Int?) -> Unit,
    validateNet: () -> Unit,
    validateSubNet: () -> Unit,
    validateUniverse: () -> Unit,
    validateDmxAddress: () -> Unit,
) {
    Text(
        stringResource(R.string.artnet_dmx_title).uppercase(),
        style = DSTypography.title,
        color = DSColor.mainAccent
    )

    // The switch has no enabled flag, so it stays usable while the rest of the section is disabled
    // and can turn it back on.
    SwitchPreference(
        text = stringResource(com.dorvonix.R.string.global_enabled),
        checked = state.enabled,
        onCheckedChange = onEnableChange
    )

    HorizontalDivider(color = DSColor.listItemSeparator)

    // A null value shows as an empty field. Input is parsed with toIntOrNull, so "" or "12a"
    // reaches onNetChange as null. The [0-127] range in the title is only label text and is not
    // enforced here.
    TextFieldPreference(
        title = stringResource(R.string.artnet_portAddress_net).rangeBuilder(0, 127),
        value = state.net?.toString() ?: "",
        onValueChange = { onNetChange(it.toIntOrNull()) },
        onFocusLost = validateNet,
        keyboardType = KeyboardType.Number,
        enabled = state.enabled
    )

    HorizontalDivider(color = DSColor.listItemSeparator)

    TextFieldPreference(
        title = stringResource(R.string.artnet_portAddress_subnet).rangeBuilder(0, 15),
        value = state.subNet?.toString() ?: "",
        onValueChange = { onSubNetChange(it.toIntOrNull()) },
        onFocusLost = validateSubNet,
        keyboardType = KeyboardType.Number,
        enabled = state.enabled
    )

    HorizontalDivider(color = DSColor.listItemSeparator)

    // This field uses the same parse-and-null rule as the net and sub-net fields. Typing "20"
    // passes 20 through even though the label says [0-15].
    TextFieldPreference(
        title = stringResource(R.string.artnet_portAddress_universe).rangeBuilder(0, 15),
        value = state.universe?.toString() ?: "",
        onValueChange = { onUniverseChange(it.toIntOrNull()) },
        onFocusLost = validateUniverse,
        keyboardType = KeyboardType.Number,
        enabled = state.enabled
    )

    HorizontalDivider(color = DSColor.listItemSeparator)

    // The list order sets the segment order, so basic 8-bit is shown first. Each label is paired
    // with the enum value passed to onModelChange.
    val sortedModels = listOf(
        Pair(stringResource(R.string.artnet_model_basic_8bit), ArtNetModel.BASIC_8BIT),
        Pair(stringResource(R.string.artnet_model_plus_8bit), ArtNetModel.PLUS_8BIT)
    )

    SegmentedButtonPreference(
        stringResource(R.string.artnet_model),
        state.model,
        sortedModels,
        enabled = state.enabled,
        onSelectOption = onModelChange
    )

    HorizontalDivider(color = DSColor.listItemSeparator)

    // Unlike the port-address fields, this range starts at 1 rather than 0.
    TextFieldPreference(
        title = stringResource(R.string.artnet_dmxAddress).rangeBuilder(1, 512),
        value = state.dmxAddress?.toString() ?: "",
        onValueChange = { onDmxAddressChange(it.toIntOrNull()) },
        onFocusLost = validateDmxAddress,
        keyboardType = KeyboardType.Number,
        enabled = state.enabled
    )
}

// Appends the allowed value range to a label, e.g. "Net [0-127]".
private fun String.rangeBuilder(min: Int, max: Int): String {
    return "$this [$min-$max]"
}

@Preview
@Composable
private fun Preview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The preview uses a default-constructed state. The eleven positional no-op lambdas must
        // follow the parameter order of ArtNetDmxSettings.
        val state = ArtNetDmxConfigState()
        ArtNetDmxSettings(
            state, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}
