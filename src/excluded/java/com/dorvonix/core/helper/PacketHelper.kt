/*
 * Builds NetworkStatusRequest objects for Wi-Fi setup. One request puts the device in soft-AP mode
 * with a new WPA/WPA2 password. The other puts it in station mode with the target network's
 * credentials, which are encoded through Security using a key. The firmware version and whether
 * the device is a music model decide which encoding is used.
 */
package com.dorvonix.core.helper

import com.dorvonix.model.network.Ap
import com.dorvonix.model.network.NetworkMode
import com.dorvonix.model.network.SecurityProtocol
import com.dorvonix.model.network.Station
import com.dorvonix.model.network.request.NetworkStatusRequest
import com.dorvonix.security.Security
import com.dorvonix.util.semver.Semver

object PacketHelper {

  fun changeDorvonixDirectWifiPasswordRequest(newPassword: String?): NetworkStatusRequest {
    val networkStatusRequest = NetworkStatusRequest(NetworkMode.SOFTAP.getMode())
    // Any exception while building the Ap is swallowed, and the request is then returned without
    // an ap.
    try {
      val ap = Ap()
      ap.enc = SecurityProtocol.WPAWPA2.getProtocol()
      ap.password = newPassword
      networkStatusRequest.ap = ap
    } catch (ignored: Exception) {
    }
    return networkStatusRequest
  }

  fun createNetworkStatusRequest(ssid: String?, password: String?, key: String?,
                                 firmwareVersion: String?, isDorvonixMusic: Boolean): NetworkStatusRequest {
    val networkStatusRequest = NetworkStatusRequest(NetworkMode.STATION.getMode())
    // A null firmware version is treated as "0.0.0", which sends non-music devices down the older
    // path.
    val softwareVersion = Semver(firmwareVersion ?: "0.0.0")
    val targetFirmwareVersion = Semver("2.4.25")
    // If building the station fails, the error is passed on to the caller.
    try {
      val station = Station()
      // older non-music firmware takes a plain ssid
      if (isDorvonixMusic || softwareVersion >= targetFirmwareVersion) {
        station.encssid = Security.calculateWifiSsid(ssid, key, 1)
        station.encPassword = Security.calculateWifiPassword(password, key, 1)
      } else {
        station.ssid = ssid
        station.encPassword = Security.calculateWifiPassword(password, key, 0)
      }
      // DHCP is always enabled on the station.
      station.dhcp = 1
      networkStatusRequest.station = station
    } catch (ignored: java.lang.Exception) {
      throw IllegalStateException("Station could not be built", ignored)
    }
    return networkStatusRequest
  }
}
