/*
 * Renders the Ethernet and Wi-Fi sections of the device network settings as stateless composables.
 * Each public entry point shows a title and passes its state fields and callbacks on to one shared
 * private IP block. That block pairs a DHCP switch with three address fields that can be edited
 * only while DHCP is off. Edits go out through the change callbacks, and the matching validate
 * callback runs when a field loses focus. Wi-Fi shows the IP block only once an SSID is
 * configured, while Ethernet always shows it.
 */
package com.dorvonix.feature.device.settings.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dorvonix.R
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.feature.device.settings.models.EthernetConfigState
import com.dorvonix.feature.device.settings.models.WifiConfigState

/**
 * Emits its children with no wrapping layout, so the caller's column decides how they stack. The
 * state is only read here, and every change is reported through the callbacks.
 */
@Composable
fun EthernetSettings(
    state: EthernetConfigState,
    onDhcpChange: (enabled: Boolean) -> Unit,
    onIpAddressChange: (address: String) -> Unit,
    onNetMaskChange: (address: String) -> Unit,
    onGatewayChange: (address: String) -> Unit,
    validateIpAddress: () -> Unit,
    validateNetMask: () -> Unit,
    validateGatewayAddress: () -> Unit,
) {

    Text(
        text = stringResource(R.string.global_ethernet),
        color = DSColor.mainAccent,
        style = DSTypography.title,
    )

    IpSettings(
        state.dhcpEnabled,
        onDhcpChange,
        state.ipAddress,
        onIpAddressChange,
        state.subnetMask,
        onNetMaskChange,
        state.gatewayAddress,
        onGatewayChange,
        validateIpAddress,
        validateNetMask,
        validateGatewayAddress,
    )
}

/**
 * Both call sites pass arguments by position, so reordering these parameters would silently swap
 * values or callbacks of the same type, such as the mask and gateway handlers.
 */
@Composable
private fun IpSettings(
    dhcpEnabled: Boolean,
    onDhcpChange: (enabled: Boolean) -> Unit,
    ipAddress: String,
    onIpAddressChange: (address: String) -> Unit,
    subnetMask: String,
    onNetMaskChange: (address: String) -> Unit,
    gatewayAddress: String,
    onGatewayChange: (address: String) -> Unit,
    validateIpAddress: () -> Unit,
    validateNetMask: () -> Unit,
    validateGatewayAddress: () -> Unit,
) {

    SwitchPreference(
        text = stringResource(R.string.global_dhcp),
        checked = dhcpEnabled,
        onCheckedChange = onDhcpChange,
    )

    HorizontalDivider(color = DSColor.listItemSeparator)

    // The enabled flag is the inverse of dhcpEnabled, so turning DHCP on locks all three address
    // fields and turning it off unlocks them. Validation is tied to focus loss rather than to each
    // edit.
    TextFieldPreference(
        title = stringResource(R.string.global_ipaddr),
        value = ipAddress,
        enabled = !dhcpEnabled,
        onValueChange = onIpAddressChange,
        onFocusLost = validateIpAddress,
    )

    HorizontalDivider(color = DSColor.listItemSeparator)

    TextFieldPreference(
        title = stringResource(R.string.global_netmask),
        value = subnetMask,
        enabled = !dhcpEnabled,
        onValueChange = onNetMaskChange,
        onFocusLost = validateNetMask,
    )

    HorizontalDivider(color = DSColor.listItemSeparator)

    TextFieldPreference(
        title = stringResource(R.string.global_gateway),
        value = gatewayAddress,
        enabled = !dhcpEnabled,
        onValueChange = onGatewayChange,
        onFocusLost = validateGatewayAddress,
    )
}

@Composable
fun WifiSettings(
    state: WifiConfigState,
    onDhcpChange: (enabled: Boolean) -> Unit,
    onIpAddressChange: (address: String) -> Unit,
    onNetMaskChange: (address: String) -> Unit,
    onGatewayChange: (address: String) -> Unit,
    validateIpAddress: () -> Unit,
    validateNetMask: () -> Unit,
    validateGatewayAddress: () -> Unit,
) {

    Text(
        text = stringResource(R.string.global_wifi),
        color = DSColor.mainAccent,
        style = DSTypography.title,
    )

    Spacer(Modifier.height(DSSpacing.MDS))

    // This description comes from the feature module's R, while the other labels use
    // com.dorvonix.R.
    Text(
        text = stringResource(com.dorvonix.feature.device.settings.R.string.advancedSettings_wifi_description),
        color = DSColor.textTertiary,
        style = DSTypography.text,
    )

    // The SSID is passed as a value with no change callback, so this section cannot edit it.
    TextPreference(
        text = stringResource(R.string.global_ssid),
        value = state.ssid,
    )

    // When this is false, the divider and the whole IP block are skipped, leaving only the title,
    // the description and the SSID.
    if (state.isSsidConfigured) {
        HorizontalDivider(color = DSColor.listItemSeparator)

        IpSettings(
            state.dhcpEnabled,
            onDhcpChange,
            state.ipAddress,
            onIpAddressChange,
            state.subnetMask,
            onNetMaskChange,
            state.gatewayAddress,
            onGatewayChange,
            validateIpAddress,
            validateNetMask,
            validateGatewayAddress,
        )
    }
}
