/*
 * Holds sync state in plain fields of the instance. setStatus writes both the field and a
 * MutableStateFlow, which keeps getStatus, getSyncStatus and getSyncFlowStatus in step.
 * canSyncAfterTime combines the force flag with the time elapsed since lastSyncTime.
 */
package com.android.app.datasource

import com.android.app.entity.sync.SyncStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Date
import javax.inject.Inject

class SyncStatusDataSourceImpl @Inject constructor(
) : SyncStatusDataSource {

    /**
     * This is zero until setLastSyncTime is called, so the interval check passes on first use even
     * without forcing.
     */
    private var lastSyncTime: Long = 0
    private var status: SyncStatus = SyncStatus.None
    private var countStartTriggerSync = 1
    /**
     * This is the minimum gap between syncs in milliseconds, the same unit as Date().time, so
     * 10000 is ten seconds.
     */
    private var minumTimeInterval: Long =  10000
    private val statusFlow = MutableStateFlow<SyncStatus>(SyncStatus.None)
    /**
     * This starts as true, so canSyncAfterTime returns true until setSyncForced(false) is called.
     */
    private var forceSync: Boolean = true
    private var statusWrite : Boolean = true
    override fun getStatus(): SyncStatus {
        return status
    }

    override suspend fun getStatusWrite(): Boolean {
       return statusWrite
    }

    override suspend fun setStatusWrite(statusWrite: Boolean) {
        this.statusWrite = statusWrite
    }

    override suspend fun getSyncFlowStatus(): Flow<SyncStatus> {
        return statusFlow
    }

    /**
     * Setting StateFlow.value notifies collectors only when the new status is not equal to the
     * current one.
     */
    override suspend fun setStatus(status: SyncStatus) {
        this.status = status
        statusFlow.value = status
    }

    override suspend fun canSyncAfterTime(): Boolean {
        // For example, with lastSyncTime 1000 and now 12000, the gap is 11000, which is over
        // 10000, so the result is true. At now 11000 the gap equals the limit, so the result is
        // false unless forced.
        return forceSync || Date().time - lastSyncTime > minumTimeInterval
    }

    /**
     * Returns the current start-trigger sync counter.
     *
     * @return Int the current counter value.
     */
    override suspend fun getCountStartTriggerSync(): Int {
        return countStartTriggerSync
    }

    /**
     * Resets the start-trigger sync counter to one.
     */
    override suspend fun resetCountStartTriggerSync() {
        countStartTriggerSync = 1
    }

    override suspend fun setCountStartTriggerSync(count: Int) {
        countStartTriggerSync = count
    }

    override suspend fun setLastSyncTime(time: Long) {
        this.lastSyncTime = time
    }

    override suspend fun getLastSyncTime(): Long {
        return lastSyncTime
    }

    override suspend fun setSyncForced(forceSync: Boolean) {
        this.forceSync = forceSync
    }

    override suspend fun getSyncStatus(): SyncStatus {
        return status
    }

}
