/*
 * Converts music settings between the remote form and the app entity, filling missing remote
 * fields with defaults (0, empty string, -1 mood). A second overload builds the same entity from a
 * current-driver record and an enabled record when no full music object is at hand.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceMusicRemote
import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.android.app.entity.DeviceMusicEntity
import javax.inject.Inject

class DeviceMusicMapper @Inject constructor() {
    /**
     * Missing numeric fields become 0 and missing strings become empty, except moodIndex, which
     * becomes -1.
     */
    fun fromRemote(remote: DeviceMusicRemote): DeviceMusicEntity {
        return DeviceMusicEntity(
            remote.enabled ?: 0,
            remote.active ?: 0,
            remote.mode ?: "",
            remote.autoMode ?: "",
            remote.currentDriver ?: "",
            remote.currentDriverset ?: 0,
            remote.moodIndex ?: -1
        )
    }

    fun toRemote(entity: DeviceMusicEntity): DeviceMusicRemote {
        return DeviceMusicRemote(
            entity.enabled,
            entity.active,
            entity.mode,
            entity.autoMode,
            entity.currentDriver,
            entity.currentDriverSet,
            entity.moodIndex
        )
    }

    /**
     * Mode, autoMode and driver set are not carried by either input, so they are fixed to empty or
     * 0, and moodIndex here defaults to 0 rather than the -1 used by the other overload.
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
            currentDriver = currentDriver.uniqueId ?: "",
            currentDriverSet = 0,
            moodIndex = 0
        )
    }

}
