/*
 * Deletes the objects of one installation by handing its UUID straight to the repository, with no
 * user or permission check here.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import javax.inject.Inject

class DeleteObjetsInstallationUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    suspend fun execute(installationUuid: String) {
        installationRepository.deleteInstallationObjects(installationUuid)
    }
}
