/*
 * Exposes the installation sync trigger as two calls: disable stops it through the repository with
 * an optional reason, and enable restarts it.
 */
package com.android.app.usecase.sync

import com.android.app.repository.SyncInstallationsRepository

import javax.inject.Inject

class HandleRecordPendingTriggerUseCase @Inject constructor(
    private val syncInstallationsRepository: SyncInstallationsRepository
) {
    fun disable(reason: String? = null) = syncInstallationsRepository.stopSyncTrigger(reason)
    fun enable() = syncInstallationsRepository.restartSyncTrigger()
}
