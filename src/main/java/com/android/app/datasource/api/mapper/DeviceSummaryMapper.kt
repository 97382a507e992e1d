/*
 * Assembles a full device summary from the remote payload by handing each section to its own
 * mapper. A missing LED mode, timer or music section is replaced with a default-constructed remote
 * object, so each sub-mapper applies its own field defaults instead of receiving null.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceLedModeRemote
import com.android.app.datasource.api.remote.DeviceMusicRemote
import com.android.app.datasource.api.remote.DeviceSummaryRemote
import com.android.app.datasource.api.remote.DeviceTimerRemote
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import javax.inject.Inject

class DeviceSummaryMapper @Inject constructor(
    private val ledModeMapper: DeviceLedModeMapper,
    private val timerMapper: DeviceTimerMapper,
    private val musicMapper: DeviceMusicMapper,
    private val filterMapper: DeviceFilterMapper
) {
    companion object {
        const val TAG = "DeviceSummaryMapper"
    }

    /**
     * The status is set to ONLINE for every mapped summary.
     */
    fun fromRemote(remote: DeviceSummaryRemote): DeviceSummaryEntity {
        return DeviceSummaryEntity(
            ledModeMapper.fromRemote(remote.ledMode ?: DeviceLedModeRemote()),
            timerMapper.fromRemote(remote.timer ?: DeviceTimerRemote()),
            musicMapper.fromRemote(remote.music ?: DeviceMusicRemote()),
            remote.filters?.map { filterMapper.fromRemote(it) } ?: emptyList(),
            DeviceStatus.ONLINE
        )
    }
}
