/*
 * Turns a possibly null remote Station into a StationEntity by copying its fields one to one,
 * turning the numeric dhcp into a Boolean and matching the status to a StatusEntity entry.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.StationEntity
import com.android.app.entity.StatusEntity
import com.dorvonix.entities.remote.device.Station
import com.dorvonix.entities.remote.device.Status
import javax.inject.Inject

class StationMapper @Inject constructor() {
    /**
     * A null station still gives an entity, with every field null.
     */
    fun fromRemote(station: Station?): StationEntity =
        StationEntity(
            station?.gw,
            station?.ip,
            station?.mask,
            station?.ssid,
            station?.encSsid,
            station?.bssid,
            station?.mac,
            fromRemote(station?.status),
            station?.dhcp?.let { it == 1 },
            station?.encPassword,
            station?.rssi
        )

    private fun fromRemote(status: Status?): StatusEntity? {
        // Gives null when the status is null or no entry matches; if several entries match, the
        // first declared one wins.
        return StatusEntity.entries.firstOrNull { status != null && it.status == status.status }
    }
}
