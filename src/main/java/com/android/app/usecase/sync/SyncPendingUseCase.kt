/*
 * Reports whether any installations still await sync, by checking that the repository's pending
 * count is above zero.
 */
package com.android.app.usecase.sync

import com.android.app.repository.InstallationRepository

import javax.inject.Inject

class SyncPendingUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    suspend fun execute(): Boolean = installationRepository.getPendingCount() > 0
}
