/*
 * Turns a scanned network list into NetworkEntity values, dropping nulls and entries whose SSID is
 * blank after trimming, then removing repeats.
 */
package com.dorvonix.mappers.network

import com.android.app.entity.NetworkEntity
import com.dorvonix.entities.remote.device.NetworkRemote
import javax.inject.Inject

class NetworkMapper @Inject constructor() {
    fun fromRemote(list: List<NetworkRemote?>) = list
        .filterNotNull()
        .filter { it.ssid?.trim()?.isNotEmpty() == true }
        .distinct()
        .map {
            // Missing numbers become -1 and missing text becomes empty, so no entity field is
            // null.
            NetworkEntity(
                channel = it.channel ?: -1,
                enc = it.enc ?: -1,
                mac = it.mac.orEmpty(),
                rssi = it.rssi ?: -1,
                ssid = it.ssid.orEmpty(),
            )
        }
}
