/*
 * Looks up the owner user of an installation by uuid through the installation repository, and
 * returns null when the repository yields none.
 */
package com.android.app.usecase.installations

import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.repository.InstallationRepository
import javax.inject.Inject

class GetInstallationOwnerUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    suspend fun execute(installationUuid: String): InstallationUserEntity? {
        return installationRepository.getInstallationOwnerByInstallationUuid(installationUuid)
    }
}
