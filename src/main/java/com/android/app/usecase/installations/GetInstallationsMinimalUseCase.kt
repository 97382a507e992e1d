/*
 * Exposes two suspend lookups of minimal installation records from the installation repository:
 * the full list when called with no arguments, or a single record by uuid, which may be null.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.dorvonix.entities.installations.InstallationMinimal
import javax.inject.Inject

class GetInstallationsMinimalUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {

    suspend fun execute(
    ): List<InstallationMinimal> {
        return installationRepository.getInstallationsMinimal()
    }

    suspend fun execute(
        installationUuid: String
    ): InstallationMinimal? {
        return installationRepository.getInstallationMinimal(installationUuid)
    }

}
