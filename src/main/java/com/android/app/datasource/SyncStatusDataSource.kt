/*
 * Declares the store for sync state: the status, read directly, through a suspend call or as a
 * Flow, plus a write flag, a start-trigger counter, the last sync time and a force flag.
 */
package com.android.app.datasource

import com.android.app.entity.sync.SyncStatus
import kotlinx.coroutines.flow.Flow

interface SyncStatusDataSource {
    /**
     * getStatus is the only non-suspend member, so it can be read outside a coroutine.
     */
    fun getStatus(): SyncStatus
    suspend fun getSyncStatus(): SyncStatus
    suspend fun getStatusWrite(): Boolean
    suspend fun setStatusWrite(statusWrite: Boolean)
    suspend fun getSyncFlowStatus(): Flow<SyncStatus>
    suspend fun setStatus(status: SyncStatus)
    suspend fun canSyncAfterTime(): Boolean
    suspend fun getCountStartTriggerSync() : Int
    suspend fun resetCountStartTriggerSync()
    suspend  fun setCountStartTriggerSync(count : Int)
    suspend fun setLastSyncTime(time: Long)
    suspend fun getLastSyncTime(): Long
    suspend fun setSyncForced(force:Boolean)
}
