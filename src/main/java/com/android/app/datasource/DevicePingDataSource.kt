package com.android.app.datasource

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Interface for a DataSource that manages device pings and caching.
 */
interface DevicePingDataSource {
    // Flow for observing cache updates
    val cacheLocalSummaryFlow: MutableStateFlow<Map<String, DeviceSummaryEntity>>

    // Methods to control the ping loop
    fun startPing()
    fun pausePing()
    fun resumePing()

    // Methods to manage the cache
    fun getDeviceSummaryCached(macAddress: String): DeviceSummaryEntity
    fun invalidateSummaryCache()
    /**
     * Drops the entry for one address, while the no-argument overload clears everything.
     */
    fun invalidateSummaryCache(macAddress: String)
    suspend fun setFakeCache(macAddress: String, newFakeSummary: DeviceSummaryEntity)

    // Forces a fresh summary for the device
    suspend fun forceUpdateSummaryByDevice(dorvonixDeviceEntity: DorvonixDeviceEntity): Pair<DorvonixDeviceEntity, DeviceSummaryEntity?>

    // Where a device is currently known to be reachable
    fun isDeviceInCloud(macAddress: String): Boolean
    fun isDeviceInLocal(macAddress: String): Boolean
}
