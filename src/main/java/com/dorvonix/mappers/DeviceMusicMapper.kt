/*
 * Converts music settings between DeviceMusicRemote and DeviceMusicEntity, and also assembles an
 * entity from two separately obtained parts, the current driver and the enabled state. Reading
 * replaces missing numbers with 0, except moodIndex, which becomes -1. Writing copies every field
 * back unchanged and maps currentDriverSet to the remote's currentDriverset field.
 */
package com.dorvonix.mappers

import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.android.app.entity.DeviceMusicEntity
import com.dorvonix.entities.remote.device.DeviceMusicRemote
import javax.inject.Inject

class DeviceMusicMapper @Inject constructor() {
    fun fromRemote(remote: DeviceMusicRemote): DeviceMusicEntity {
        return DeviceMusicEntity(
            enabled = remote.enabled ?: 0,
            active = remote.active ?: 0,
            mode = remote.mode ?: "",
            autoMode = remote.autoMode.orEmpty(),
            currentDriver = remote.currentDriver.orEmpty(),
            currentDriverSet = remote.currentDriverset ?: 0,
            moodIndex = remote.moodIndex ?: -1,
        )
    }

    fun toRemote(entity: DeviceMusicEntity): DeviceMusicRemote {
        return DeviceMusicRemote(
            enabled = entity.enabled,
            active = entity.active,
            mode = entity.mode,
            autoMode = entity.autoMode,
            currentDriver = entity.currentDriver,
            currentDriverset = entity.currentDriverSet,
            moodIndex = entity.moodIndex
        )
    }

    /**
     * Only enabled, active and currentDriver carry real data. A null active becomes 0. Mode and
     * autoMode are empty, and currentDriverSet and moodIndex are 0; note that this moodIndex
     * differs from the -1 used when a record omits it.
     */
    fun fromRemote(
        currentDriver: CurrentMusicDriverEntity,
        musicEnabled: DeviceMusicEnabledEntity
    ): DeviceMusicEntity {
        return DeviceMusicEntity(
            enabled = musicEnabled.enabled,
            active = musicEnabled.active ?: 0,
            mode = "",
            autoMode = "",
            currentDriver = currentDriver.uniqueId.orEmpty(),
            currentDriverSet = 0,
            moodIndex = 0
        )
    }
}
