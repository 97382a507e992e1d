/*
 * Updates an installation's name, description and image URL through InstallationRepository,
 * writing a verbose log line before and after the update.
 */
package com.android.app.usecase.installations

import com.android.app.entity.installation.InstallationEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject

class UpdateInstallationInfoUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val logRepository: LogRepository
) {

    companion object {
        const val TAG = "UpdateInstallationInfoUseCase"
    }

    /**
     * Only installation is required; the other fields default to null and reach the repository as
     * given.
     */
    data class Params(
        val installation: InstallationEntity,
        val name: String? = null,
        val description: String? = null,
        val imageUrl: String? = null
    )

    suspend fun execute(params: Params): Boolean {
        logRepository.tag(TAG).v("Updating info for installation:${params.installation.uuid}-${params.installation.name}")
        installationRepository.updateInstallationInfo(
            params.installation,
            params.name,
            params.description,
            params.imageUrl
        )
        logRepository.tag(TAG).v("Info for installation:${params.installation.uuid}-${params.installation.name} UPDATED")
        /**
         * True whenever the repository call returns; any exception it throws reaches the caller
         * instead of yielding false.
         */
        return true
    }
}
