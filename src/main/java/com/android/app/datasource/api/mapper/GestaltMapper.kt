/*
 * Converts device description data between its remote form and GestaltEntity, copying most fields
 * as they are and translating a few typed ones. The LED profile, network mode and nested group
 * each go through their own conversion, and the group uses the overloads for GestaltGroupRemote
 * and GestaltGroupEntity. The arguments are positional, so the field order here must match both
 * constructors exactly.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.device.GestaltGroupRemote
import com.android.app.datasource.api.remote.device.GestaltRemote
import com.android.app.datasource.api.remote.device.NetworkModeRemote
import com.android.app.entity.Led
import com.android.app.entity.device.GestaltEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.entity.device.NetworkModeEntity
import javax.inject.Inject

class GestaltMapper @Inject constructor() {

    /**
     * A missing product code falls back to TW2016, and any code is trimmed. The network mode is
     * matched by enum name, so a null or unknown name gives null. A null LED profile or group
     * stays null.
     */
    fun fromRemote(entity: GestaltRemote): GestaltEntity = GestaltEntity(
        entity.baseLedsNumber,
        entity.code,
        entity.copyright,
        entity.deviceName,
        entity.flashSize,
        entity.frameRate,
        entity.hardwareVersion,
        entity.hwId,
        entity.ledProfile?.let { Led.Profile.fromString(it) },
        entity.ledType,
        entity.ledVersion,
        entity.mac,
        entity.maxSupportedLed,
        entity.movieCapacity,
        entity.numberOfLed,
        entity.deviceProductCode?.trim() ?: "TW2016",
        entity.productName,
        entity.productVersion,
        entity.uptime,
        entity.defaultLayoutType,
        entity.layoutType,
        entity.defaultName,
        entity.commercialName,
        entity.firmwareFamily,
        entity.icon,
        entity.ledNumber,
        NetworkModeEntity.values().find { it.name == entity.networkMode?.name },
        entity.fwFamily,
        entity.uuid,
        entity.productionDate,
        entity.group?.let { fromRemote(it) },
    )

    /**
     * The LED profile is written as its enum name and the product code is trimmed. A network mode
     * or group that is unset stays null.
     */
    fun toRemote(entity: GestaltEntity) = GestaltRemote(
        entity.baseLedsNumber,
        entity.code,
        entity.copyright,
        entity.deviceName,
        entity.flashSize,
        entity.frameRate,
        entity.hardwareVersion,
        entity.hwId,
        entity.ledProfile?.name,
        entity.ledType,
        entity.ledVersion,
        entity.mac,
        entity.maxSupportedLed,
        entity.movieCapacity,
        entity.numberOfLed,
        entity.productCode.trim(),
        entity.productName,
        entity.productVersion,
        entity.uptime,
        entity.defaultLayoutType,
        entity.layoutType,
        entity.defaultName,
        entity.commercialName,
        entity.firmwareFamily,
        entity.icon,
        entity.ledNumber,
        entity.networkMode?.let { NetworkModeRemote.toRemote(it) },
        entity.fwFamily,
        entity.uuid,
        entity.productionDate,
        entity.group?.let { toRemote(it) },
    )

    /**
     * Copies mode, uid and compatMode by name, as the reverse conversion below also does.
     */
    fun toRemote(entity: GestaltGroupEntity): GestaltGroupRemote {
        return GestaltGroupRemote(
            mode = entity.mode,
            uid = entity.uid,
            compatMode = entity.compatMode
        )
    }

    fun fromRemote(entity: GestaltGroupRemote): GestaltGroupEntity {
        return GestaltGroupEntity(
            mode = entity.mode,
            uid = entity.uid,
            compatMode = entity.compatMode
        )
    }
}
