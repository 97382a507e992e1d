/*
 * Converts a remote station record into a StationEntity, copying most fields straight across and
 * deriving the dhcp flag and status.
 */
package com.dorvonix.mappers.network

import com.android.app.entity.StationEntity
import com.android.app.entity.StatusEntity
import com.dorvonix.entities.remote.device.Station
import com.dorvonix.entities.remote.device.Status
import javax.inject.Inject

class StationMapper @Inject constructor() {
    /**
     * dhcp is true only when the remote value is exactly 1; a null station gives null fields,
     * false dhcp and null status.
     */
    fun fromRemote(station: Station?) = StationEntity(
        gw = station?.gw,
        ip = station?.ip,
        mask = station?.mask,
        ssid = station?.ssid,
        encssid = station?.encSsid,
        bssid = station?.bssid,
        mac = station?.mac,
        status = fromRemote(station?.status),
        dhcp = station?.dhcp == 1,
        encPassword = station?.encPassword,
        rssi = station?.rssi,
    )

    /**
     * Finds the StatusEntity entry with the same status value, or null when the input is null or
     * nothing matches.
     */
    private fun fromRemote(status: Status?) =
        StatusEntity.entries.firstOrNull { status != null && it.status == status.status }
}
