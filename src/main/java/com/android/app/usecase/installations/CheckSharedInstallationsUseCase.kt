/*
 * Fetches the shared installations model from the installation repository on the IO dispatcher, so
 * callers on the main thread can suspend on it without blocking, and returns the model as it
 * comes.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.dorvonix.models.SharedInstallationsModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckSharedInstallationsUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
) {
    suspend fun execute(): SharedInstallationsModel = withContext(Dispatchers.IO) {
        installationRepository.fetchSharedInstallations()
    }

    companion object {
        const val TAG = "CheckSharedInstallationsUseCase"
    }
}
