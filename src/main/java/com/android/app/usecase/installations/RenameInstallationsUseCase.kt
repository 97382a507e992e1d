package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import javax.inject.Inject

/**
 * Use case to rename an installation by UUID.
 * Delegate to Repository layer for data operations.
 */
class RenameInstallationsUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    companion object {
        const val TAG = "RenameInstallationsUseCase"
    }

    /**
     * Parameter object for renaming an installation.
     *
     * @param installationUuid UUID of the installation
     * @param installationName Desired new name
     */
    data class Params(
        val installationUuid: String,
        val installationName: String
    )

    /**
     * Renames an installation.
     *
     * @param params The rename parameters (UUID and name)
     */
    suspend fun execute(params: Params) {
        /**
         * The name is not checked here, so empty or duplicate names go straight to the repository.
         * Its exceptions propagate to the caller unchanged.
         */
        installationRepository.renameInstallationByUuid(
            params.installationUuid,
            params.installationName
        )
    }
}
