package com.dorvonix.mappers

import com.android.app.entity.DeviceTimerEntity
import com.android.app.utils.TUtilsKt
import com.dorvonix.entities.remote.device.DeviceTimerRemote

import javax.inject.Inject

class DeviceTimerMapper @Inject constructor() {

    /**
     * Missing on and off times become -1, and a missing time zone becomes an empty string.
     */
    fun fromRemote(remote: DeviceTimerRemote): DeviceTimerEntity {
        return DeviceTimerEntity(
            timeOn = remote.timeOn ?: -1L,
            timeOff = remote.timeOff ?: -1L,
            timeZone = remote.tz ?: ""
        )
    }

    /**
     * The timeNow field is stamped with the current seconds at the moment of mapping, not taken from
     * the entity.
     */
    fun toRemote(entity: DeviceTimerEntity): DeviceTimerRemote {
        return DeviceTimerRemote(
            timeNow = TUtilsKt.getCurrentSeconds(),
            timeOn = entity.timeOn,
            timeOff = entity.timeOff,
            tz = entity.timeZone
        )
    }
}
