/*
 * Converts device timer settings both ways, using -1 for unset on/off times and stamping outgoing
 * data with the current time.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceTimerRemote
import com.android.app.entity.DeviceTimerEntity
import com.android.app.utils.TUtilsKt
import javax.inject.Inject

class DeviceTimerMapper @Inject constructor() {
    fun fromRemote(remote: DeviceTimerRemote): DeviceTimerEntity {
        return DeviceTimerEntity(
            timeOn = remote.timeOn ?: -1,
            timeOff = remote.timeOff ?: -1,
            timeZone = remote.tz ?: ""
        )
    }

    fun toRemote(entity: DeviceTimerEntity): DeviceTimerRemote {
        return DeviceTimerRemote(
            timeNow = TUtilsKt.getCurrentSeconds(),
            timeOn = entity.timeOn,
            timeOff = entity.timeOff,
            tz = entity.timeZone
        )
    }
}
