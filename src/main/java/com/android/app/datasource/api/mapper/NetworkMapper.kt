/*
 * Turns scanned network records into NetworkEntity values, skipping those without a usable SSID.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.NetworkRemote
import com.android.app.entity.NetworkEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class NetworkMapper @Inject constructor(private val moshi: Moshi) {

    fun fromRemote(list: List<NetworkRemote>): List<NetworkEntity> {
        // Null or blank SSIDs are dropped, then duplicates by NetworkRemote equality; missing
        // channel, enc and rssi become -1 and a missing mac becomes empty.
        return list.filterNotNull().filter { !it.ssid.isNullOrBlank() }.distinct().map {
            NetworkEntity(
                channel = it.channel ?: -1,
                enc = it.enc ?: -1,
                mac = it.mac ?: "",
                rssi = it.rssi ?: -1,
                ssid = it.ssid ?: "",
            )
        }
    }
}
