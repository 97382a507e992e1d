/*
 * Maps the device timer between its remote and entity forms: missing on and off times become -1
 * and a missing time zone becomes empty.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.DeviceTimerEntity
import com.android.app.utils.TUtilsKt
import com.dorvonix.entities.remote.device.DeviceTimerRemote
import javax.inject.Inject

class LocalDeviceTimerMapper @Inject constructor() {
    fun fromRemote(remote: DeviceTimerRemote): DeviceTimerEntity = DeviceTimerEntity(
        timeOn = remote.timeOn ?: -1,
        timeOff = remote.timeOff ?: -1,
        timeZone = remote.tz.orEmpty(),
    )

    /**
     * timeNow is read at call time, so each outgoing timer carries the current seconds, which
     * fromRemote ignores.
     */
    fun toRemote(entity: DeviceTimerEntity): DeviceTimerRemote = DeviceTimerRemote(
        timeNow = TUtilsKt.getCurrentSeconds(),
        timeOn = entity.timeOn,
        timeOff = entity.timeOff,
        tz = entity.timeZone,
    )
}
