/*
 * Builds the station-mode network status request that carries Wi-Fi credentials, choosing their
 * encoding by firmware version.
 */
package com.android.app.manager

import com.android.app.datasource.api.remote.Station
import com.android.app.datasource.api.remote.request.NetworkStatusRequest
import com.android.app.datasource.xled.security.Security
import com.android.app.entity.device.NetworkModeEntity
import com.android.app.entity.versioning.Semver

object PacketHelper {

    fun createNetworkStatusRequest(
        ssid: String?,
        password: String?,
        key: String?,
        firmwareVersion: String?,
        isDorvonixMusic: Boolean,
    ): NetworkStatusRequest {
        val request = NetworkStatusRequest(NetworkModeEntity.STATION.mode)
        // A missing firmware version counts as 0.0.0, so it takes the plain-SSID branch unless
        // isDorvonixMusic is set.
        val deviceVersion = Semver(firmwareVersion ?: "0.0.0")
        val referenceVersion = Semver("2.4.25")
        val station = Station().apply {
            // From 2.4.25, or with the flag, SSID and password are both encrypted with mode 1.
            // Older firmware such as 2.4.24 gets a plain SSID and a mode-0 password.
            if (isDorvonixMusic || deviceVersion >= referenceVersion) {
                encssid = Security.calculateWifiSsid(ssid, key, 1)
                encPassword = Security.calculateWifiPassword(password, key, 1)
            } else {
                this.ssid = ssid
                encPassword = Security.calculateWifiPassword(password, key, 0)
            }
            dhcp = 1
        }
        request.station = station
        return request
    }
}
