/*
 * Builds the device information entity from the remote gestalt response, in one direction only.
 * The LED profile and network mode are resolved through their own lookup helpers, and the nested
 * group goes through the second fromRemote.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.Led
import com.android.app.entity.device.GestaltEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.entity.device.NetworkModeEntity
import com.dorvonix.entities.remote.device.DeviceGestaltRemote
import com.dorvonix.entities.remote.device.DeviceGroupRemote
import javax.inject.Inject

class LocalGestaltMapper @Inject constructor() {

    /**
     * Absent numbers become 0 (0.0 for frame rate) and absent strings become empty. The product
     * code is different: it is trimmed when present, and takes a fixed fallback only when missing.
     * A missing group is mapped from a default-constructed DeviceGroupRemote, so the entity always
     * receives a group object.
     */
    fun fromRemote(remote: DeviceGestaltRemote): GestaltEntity = GestaltEntity(
        baseLedsNumber = remote.baseLedsNumber ?: 0,
        code = remote.code ?: 0,
        copyright = remote.copyright.orEmpty(),
        deviceName = remote.deviceName.orEmpty(),
        flashSize = remote.flashSize ?: 0,
        frameRate = remote.frameRate ?: 0.0,
        hardwareVersion = remote.hardwareVersion.orEmpty(),
        hwId = remote.hwId.orEmpty(),
        ledProfile = Led.Profile.fromString(remote.ledProfile.orEmpty()),
        ledType = remote.ledType ?: 0,
        ledVersion = remote.ledVersion.orEmpty(),
        mac = remote.mac.orEmpty(),
        maxSupportedLed = remote.maxSupportedLed ?: 0,
        movieCapacity = remote.movieCapacity ?: 0,
        numberOfLed = remote.numberOfLed ?: 0,
        productCode = remote.productCode?.trim() ?: "TW2016",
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
        networkMode = NetworkModeEntity.find(remote.networkMode),
        fwFamily = remote.fwFamily.orEmpty(),
        uuid = remote.uuid.orEmpty(),
        productionDate = remote.productionDate ?: 0,
        group = fromRemote(remote.group ?: DeviceGroupRemote()),
    )

    /**
     * Missing mode and uid become empty strings.
     */
    fun fromRemote(remote: DeviceGroupRemote): GestaltGroupEntity = GestaltGroupEntity(
        mode = remote.mode.orEmpty(),
        uid = remote.uid.orEmpty(),
    )
}
