/*
 * Converts device information records between the remote form, where any field may be null, and
 * the app's GestaltEntity, and converts the device group settings in both directions. Reading
 * fills every missing field with a neutral value such as zero, an empty string or a fixed product
 * code, then hands the nested group to the group overload. Writing carries only the group. Group
 * offset and size are widened to Long on the way out and narrowed to Int on the way in. The class
 * keeps no state, so its methods can be called in any order.
 */
package com.dorvonix.mappers

import com.android.app.entity.Led
import com.android.app.entity.device.GestaltEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.entity.device.NetworkModeEntity
import com.dorvonix.entities.remote.device.DeviceGestaltRemote
import com.dorvonix.entities.remote.device.DeviceGroupRemote
import javax.inject.Inject

class DeviceGestaltMapper @Inject constructor() {
    /**
     * A productCode is trimmed, so " X " becomes "X". Only a null code falls back to the fixed
     * default; a code of spaces alone trims to an empty string. The group overload is always
     * called, so the entity always holds a group.
     */
    fun fromRemote(remote: DeviceGestaltRemote): GestaltEntity {
        return GestaltEntity(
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
    }

    /**
     * Only the group is filled in from the entity. Mode, uid and compatMode are copied unchanged.
     * A null offset or size stays null, and any other value is widened to Long.
     */
    fun toRemote(entity: GestaltGroupEntity): DeviceGestaltRemote {
        return DeviceGestaltRemote(
            group = DeviceGroupRemote(
                mode = entity.mode,
                uid = entity.uid,
                compatMode = entity.compatMode,
                offset = entity.offset?.toLong(),
                size = entity.size?.toLong()
            )
        )
    }

    /**
     * A missing group arrives here as an empty DeviceGroupRemote, giving empty mode and uid.
     */
    fun fromRemote(remote: DeviceGroupRemote): GestaltGroupEntity {
        // Mode is passed by position as the first argument. A null compatMode takes the mode of
        // GroupCompatMode.DEFAULT. Kotlin's toInt keeps only the low 32 bits of a Long, so an
        // offset of 4294967297 becomes 1.
        return GestaltGroupEntity(
            remote.mode.orEmpty(),
            uid = remote.uid.orEmpty(),
            compatMode = remote.compatMode ?: GestaltGroupEntity.GroupCompatMode.DEFAULT.mode,
            offset = remote.offset?.toInt(),
            size = remote.size?.toInt()
        )
    }
}
