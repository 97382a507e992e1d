package com.dorvonix.feature.device.settings.mappers

import com.android.app.entity.EthernetEntity
import com.android.app.entity.StationEntity
import com.dorvonix.common.ResourceProvider
import com.dorvonix.feature.device.settings.R
import com.dorvonix.feature.device.settings.models.EthernetConfigState
import com.dorvonix.feature.device.settings.models.WifiConfigState
import javax.inject.Inject

class NetworkConfigUiMapper @Inject constructor(
    val resourceProvider: ResourceProvider
) {

    fun createEthernetConfigState(data: EthernetEntity?) = EthernetConfigState(
        dhcpEnabled = data?.dhcp ?: true,
        ipAddress = data?.ip ?: "0.0.0.0",
        subnetMask = data?.mask ?: "0.0.0.0",
        gatewayAddress = data?.gw ?: "0.0.0.0",
    )

    fun createEthernetEntity(state: EthernetConfigState) = EthernetEntity(
        dhcp = state.dhcpEnabled,
        gw = state.gatewayAddress,
        ip = state.ipAddress,
        mask = state.subnetMask,
    )

    /**
     * No SSID is passed here; only the four IP fields come from the state.
     */
    fun createStationEntity(state: WifiConfigState) = StationEntity(
        dhcp = state.dhcpEnabled,
        gw = state.gatewayAddress,
        ip = state.ipAddress,
        mask = state.subnetMask
    )

    fun createWifiConfigState(data: StationEntity?): WifiConfigState {
        // An empty string counts as not configured, the same as a null entity or a null ssid, so
        // ssid "" shows the placeholder text.
        val isSsidConfigured = !data?.ssid.isNullOrEmpty()
        return WifiConfigState(
            ssid = if(isSsidConfigured) {
                data?.ssid ?: ""
            } else {
                resourceProvider.getString(R.string.advancedSettings_ssid_not_configured)
            },
            isSsidConfigured = isSsidConfigured,
            dhcpEnabled = data?.dhcp ?: true,
            ipAddress = data?.ip ?: "0.0.0.0",
            subnetMask = data?.mask ?: "0.0.0.0",
            gatewayAddress = data?.gw ?: "0.0.0.0",
        )
    }
}
