/*
 * Converts LED mode data both ways. fromRemote replaces a missing code, shopMode or id with 0 and
 * missing strings with empty ones. toRemote copies each field back, taking mode from the entity's
 * mode.value.
 */
package com.brilalia.com.presentation.api.mapper

import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.presentation.api.response.DeviceLedModeRemote

import javax.inject.Inject

class DeviceLedModeMapper @Inject constructor() {

    fun fromRemote(remote: DeviceLedModeRemote) = DeviceLedModeEntity(
        code = remote.code ?: 0,
        mode = remote.mode.orEmpty(),
        uniqueId = remote.uniqueId.orEmpty(),
        name = remote.name.orEmpty(),
        shopMode = remote.shopMode ?: 0,
        id = remote.id ?: 0
    )

    fun toRemote(entity: DeviceLedModeEntity) = DeviceLedModeRemote(
        code = entity.code,
        mode = entity.mode.value,
        uniqueId = entity.uniqueId,
        name = entity.name,
        shopMode = entity.shopMode,
        id = entity.id
    )
}
