/*
 * Maps the device description in DeviceGestaltRemote to DeviceGestaltEntity field by field, never
 * passing null. Missing numbers become 0, with 0.0 for frameRate and 0L for productionDate, and
 * missing strings and features become empty. productCode alone falls back to a fixed non-empty
 * literal.
 */
package com.brilalia.com.presentation.api.mapper

import com.brilalia.com.domain.entity.DeviceGestaltEntity
import com.brilalia.com.presentation.api.response.DeviceGestaltRemote

import javax.inject.Inject

class DeviceGestaltMapper @Inject constructor() {

    /**
     * Every default is a real value, so a caller sees a field the device left out the same as one
     * it sent as 0 or empty.
     */
    fun fromRemote(remote: DeviceGestaltRemote) = DeviceGestaltEntity(
        baseLedsNumber = remote.baseLedsNumber ?: 0,
        code = remote.code ?: 0,
        copyright = remote.copyright.orEmpty(),
        deviceName = remote.deviceName.orEmpty(),
        flashSize = remote.flashSize ?: 0,
        frameRate = remote.frameRate ?: 0.0,
        hardwareVersion = remote.hardwareVersion.orEmpty(),
        hwId = remote.hwId.orEmpty(),
        ledProfile = remote.ledProfile.orEmpty(),
        ledType = remote.ledType ?: 0,
        ledVersion = remote.ledVersion.orEmpty(),
        mac = remote.mac.orEmpty(),
        maxSupportedLed = remote.maxSupportedLed ?: 0,
        movieCapacity = remote.movieCapacity ?: 0,
        numberOfLed = remote.numberOfLed ?: 0,
        productCode = remote.productCode ?: "TW2016",
        productName = remote.productName.orEmpty(),
        productVersion = remote.productVersion.orEmpty(),
        uptime = remote.uptime.orEmpty(),
        defaultLayoutType = remote.defaultLayoutType.orEmpty(),
        layoutType = remote.layoutType.orEmpty(),
        defaultName = remote.defaultName.orEmpty(),
        commercialName = remote.commercialName.orEmpty(),
        firmwareFamily = remote.firmwareFamily.orEmpty(),
        icon = remote.icon.orEmpty(),
        ledNumber = remote.ledNumber ?: 0,
        networkMode = remote.networkMode ?: 0,
        fwFamily = remote.fwFamily.orEmpty(),
        uuid = remote.uuid.orEmpty(),
        productionDate = remote.productionDate ?: 0L,
        features = remote.features.orEmpty()
    )
}
