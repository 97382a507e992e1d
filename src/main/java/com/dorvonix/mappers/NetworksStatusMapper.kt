/*
 * Converts device network status responses into entities and builds NetworkStatusRequest bodies
 * for three cases: soft AP mode, station mode and static or DHCP address settings. Access point
 * and station mapping goes to the injected ApMapper and StationMapper, while ethernet and mode are
 * mapped here. Station mode credentials are encoded by Security in one of two layouts, chosen by
 * the firmware version and the Music flag. The class keeps no state, so its methods can be called
 * in any order.
 */
package com.dorvonix.mappers

import com.android.app.datasource.xled.security.Security
import com.android.app.entity.EthernetEntity
import com.android.app.entity.NetworksStatusEntity
import com.android.app.entity.StationEntity
import com.android.app.entity.device.NetworkModeEntity
import com.android.app.entity.versioning.Semver
import com.dorvonix.entities.remote.device.Ap
import com.dorvonix.entities.remote.device.Ethernet
import com.dorvonix.entities.remote.device.SecurityProtocol
import com.dorvonix.entities.remote.device.Station
import com.dorvonix.entities.remote.device.requests.NetworkStatusRequest
import com.dorvonix.entities.remote.device.responses.NetworkModeRemote
import com.dorvonix.entities.remote.device.responses.NetworkStatusResponse
import com.dorvonix.mappers.network.ApMapper
import com.dorvonix.mappers.network.StationMapper
import javax.inject.Inject

class NetworksStatusMapper @Inject constructor(
    private val stationMapper: StationMapper,
    private val apMapper: ApMapper
) {

    /**
     * The mode lookup can yield null when no NetworkModeEntity matches, but ethernet always yields
     * an entity.
     */
    fun fromRemote(networkStatusResponse: NetworkStatusResponse): NetworksStatusEntity {
        return NetworksStatusEntity(
            ap = apMapper.fromRemote(networkStatusResponse.ap),
            code = networkStatusResponse.code,
            mode = fromRemote(networkStatusResponse.mode),
            station = stationMapper.fromRemote(networkStatusResponse.station),
            ethernet = fromRemote(networkStatusResponse.eth)
        )
    }

    /**
     * A null eth still gives an entity, with dhcp false and every address null; dhcp is true only
     * for exactly 1, so 0 or 2 both give false.
     */
    private fun fromRemote(eth: Ethernet?): EthernetEntity {
        return EthernetEntity(
            dhcp = eth?.dhcp == 1,
            gw = eth?.gw,
            ip = eth?.ip,
            mask = eth?.mask,
            mac = eth?.mac
        )
    }

    /**
     * Returns the first enum entry whose mode equals the remote value, or null when none matches;
     * a null remote is compared as a null mode.
     */
    private fun fromRemote(mode: NetworkModeRemote?): NetworkModeEntity? {
        return NetworkModeEntity.entries.find { entity ->
            entity.mode == mode?.mode
        }
    }

    /**
     * Sets only mode and ap; the password is placed as given, and security.protocol fills enc.
     */
    fun getSoftApConfig(
        security: SecurityProtocol,
        password: String
    ): NetworkStatusRequest {
        return NetworkStatusRequest(
            mode = NetworkModeEntity.SOFTAP.mode,
            ap = Ap(
                enc = security.protocol,
                password = password
            )
        )
    }

    fun getStationConfig(
        ssid: String?,
        password: String?,
        bssid: String?,
        firmwareVersion: String?,
        isDorvonixMusic: Boolean
    ): NetworkStatusRequest {
        // A missing firmware version counts as 0.0.0, so it is always below 2.4.25 and takes the
        // v1 path unless isDorvonixMusic is set. For example, "2.4.24" goes to v1 and "2.4.25" goes
        // to v2.
        val currentVersion = Semver(firmwareVersion ?: "0.0.0")
        val requiredVersion = Semver("2.4.25")
        // Dorvonix Music devices always get the v2 config, whatever their firmware version.
        val station = if (!isDorvonixMusic && currentVersion < requiredVersion) {
            createV1StationConfig(ssid, password, bssid)
        } else {
            createV2StationConfig(ssid, password, bssid)
        }

        // The station request carries only mode and station, with no ap or eth block.
        return NetworkStatusRequest(
            mode = NetworkModeEntity.STATION.mode,
            station = station
        )
    }

    // Firmware older than 2.4.25 gets the plain ssid and a v1-encrypted password
    private fun createV1StationConfig(ssid: String?, password: String?, bssid: String?): Station {
        // Sends no encSsid and always asks for DHCP; Security gets the bssid and 0 as its third
        // argument, where the v2 layout passes 1.
        return Station(
            ssid = ssid,
            dhcp = 1,
            encPassword = Security.calculateWifiPassword(password, bssid, 0)
        )
    }

    // Newer firmware and Dorvonix Music get both ssid and password encrypted
    private fun createV2StationConfig(ssid: String?, password: String?, bssid: String?): Station {
        // Sends no plain ssid; both Security calls receive the same bssid and 1.
        return Station(
            dhcp = 1,
            encSsid = Security.calculateWifiSsid(ssid, bssid, 1),
            encPassword = Security.calculateWifiPassword(password, bssid, 1)
        )
    }

    /**
     * No mode is set here, and each of station and eth is null when the entity has none.
     */
    fun createNetworkConfigRequest(data: NetworksStatusEntity): NetworkStatusRequest {
        return NetworkStatusRequest(
            station = createStationNetworkConfig(data.station),
            eth = createEthernetNetworkConfig(data.ethernet)
        )
    }

    /**
     * A null entity gives a null station, so the request then carries no station settings.
     */
    private fun createStationNetworkConfig(data: StationEntity?): Station? {
        if (data == null) {
            return null
        }

        // A null dhcp is treated like false, so addresses are sent. With dhcp true no addresses
        // are sent and dhcp is 1; the static case sends 0.
        return if (data.dhcp == true) {
            Station(dhcp = 1)
        } else {
            Station(
                ip = data.ip,
                gw = data.gw,
                mask = data.mask,
                dhcp = 0
            )
        }
    }

    /**
     * Uses the same rule as createStationNetworkConfig: a null dhcp counts as static and sends the
     * addresses with dhcp 0.
     */
    private fun createEthernetNetworkConfig(data: EthernetEntity?): Ethernet? {
        if (data == null) {
            return null
        }

        return if (data.dhcp == true) {
            Ethernet(dhcp = 1)
        } else {
            Ethernet(
                ip = data.ip,
                gw = data.gw,
                mask = data.mask,
                dhcp = 0
            )
        }
    }
}
