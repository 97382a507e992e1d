/*
 * Asks the installation repository to create a default installation and returns nothing, so
 * callers get no result to check.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import javax.inject.Inject

class CheckHasInstallationsUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    suspend fun execute() {
        installationRepository.createDefaultInstallation()
    }

    companion object {
        const val TAG = "CheckHasInstallationsUseCase"
    }
}
