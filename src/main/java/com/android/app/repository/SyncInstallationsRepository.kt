/*
 * Declares control of installation syncing: starting and stopping it with an optional reason,
 * checking and clearing permission errors, exposing status as a Flow of SyncStatus, and restarting
 * or stopping a separate sync trigger.
 */
package com.android.app.repository

import com.android.app.entity.sync.SyncStatus
import kotlinx.coroutines.flow.Flow

/**
 * Repository for synchronizing installations.
 * This interface handles synchronization of installations.
 */
interface SyncInstallationsRepository {

    fun startSync(
        reason: String? = null,
    )

    fun stopSync()

    suspend fun clearErrorsPermissions()

    suspend fun hasErrorPermissions(): Boolean

    suspend fun getSyncFlowStatus(): Flow<SyncStatus>

    suspend fun resetStatus()

    suspend fun runThenSync(reason: String, block: suspend () -> Unit)

    fun restartSyncTrigger()

    fun stopSyncTrigger(reason: String? = null)
}
