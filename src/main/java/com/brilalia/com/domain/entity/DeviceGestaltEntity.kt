/*
 * Holds the properties a device reports about itself as one mutable data class; networkMode stays
 * a raw Int, and getNetworkMode turns it into the nested NetworkMode enum when asked.
 */
package com.brilalia.com.domain.entity

data class DeviceGestaltEntity (
    var baseLedsNumber: Int,
    var code: Int,
    var copyright: String,
    var deviceName: String,
    var flashSize: Int,
    var frameRate: Double,
    var hardwareVersion: String,
    var hwId: String,
    var ledProfile: String,
    var ledType: Int,
    var ledVersion: String,
    var mac: String,
    var maxSupportedLed: Int,
    var movieCapacity: Int,
    var numberOfLed: Int,
    var productCode: String,
    var productName: String,
    var productVersion: String,
    var uptime: String,
    var defaultLayoutType: String,
    var layoutType: String,
    var defaultName: String,
    var commercialName: String,
    var firmwareFamily: String,
    var icon: String,
    var ledNumber: Int,
    var networkMode: Int, // mapping to NetworkMode
    var fwFamily: String,
    var uuid: String,
    var productionDate: Long,
    var features: List<String>
) {
    /**
     * Each constant carries the Int code stored in networkMode; NA (0) is also the result for any
     * code outside 1 to 3.
     */
    enum class NetworkMode(val mode: Int) {
        STATION(1),
        SOFTAP(2),
        MIXED(3),
        NA(0)
    }

    /**
     * Matches the stored Int against each constant's mode, so 2 gives SOFTAP while 0, 7 or any
     * negative value gives NA.
     */
    fun getNetworkMode(): NetworkMode {
        return when (networkMode) {
            NetworkMode.STATION.mode -> NetworkMode.STATION
            NetworkMode.SOFTAP.mode -> NetworkMode.SOFTAP
            NetworkMode.MIXED.mode -> NetworkMode.MIXED
            else -> NetworkMode.NA
        }
    }
}
