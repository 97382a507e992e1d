/*
 * Holds a device's descriptive record as mutable, mostly nullable properties, with equality,
 * hashing and copy generated from every constructor field; only productCode and productionDate
 * reject null.
 */
package com.android.app.entity.device

import com.android.app.entity.Led

/**
 * The last five parameters have defaults, so callers may omit them; an omitted productionDate is
 * 0L rather than null.
 */
data class GestaltEntity(
    var baseLedsNumber: Int?,
    var code: Int?,
    var copyright: String?,
    var deviceName: String?,
    var flashSize: Int?,
    var frameRate: Double?,
    var hardwareVersion: String?,
    var hwId: String?,
    var ledProfile: Led.Profile?,
    var ledType: Int?,
    var ledVersion: String?,
    var mac: String?,
    var maxSupportedLed: Int?,
    var movieCapacity: Int?,
    var numberOfLed: Int?,
    var productCode: String,
    var productName: String?,
    var productVersion: String?,
    var uptime: String?,
    var defaultLayoutType: String?,
    var layoutType: String?,
    var defaultName: String?,
    var commercialName: String?,
    var firmwareFamily: String?,
    var icon: String?,
    var ledNumber: Int?,
    var networkMode: NetworkModeEntity? = null,
    var fwFamily: String? = null,
    var uuid: String? = null,
    var productionDate: Long = 0L,
    var group: GestaltGroupEntity? = null
    )
