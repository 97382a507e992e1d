/*
 * Moves one object into another installation by wrapping it in a one-element list for the
 * repository's batch move, with log lines before and after.
 */
package com.android.app.usecase.installations

import com.android.app.entity.installation.InstallationEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject

class MoveInstallationObjectUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val logRepository: LogRepository
) {
    companion object {
        const val TAG = "MoveInstallationObjectUseCase"
    }

    /**
     * Bundles the object to move with its destination installation.
     */
    data class Params(
        val installationObject: InstallationObjectEntity,
        val targetInstallation: InstallationEntity
    )

    /**
     * Returns true whenever the repository call returns normally; an exception from the move
     * reaches the caller and skips the MOVED log line.
     */
    suspend fun execute(params: Params): Boolean {
        logRepository.tag(TAG).v("Moving object:${params.installationObject.uuid}-${params.installationObject.name} to installation:${params.targetInstallation.uuid}-${params.targetInstallation.name}")
        installationRepository.moveObjectsBetweenInstallations(
            listOf(params.installationObject),
            params.targetInstallation
        )
        logRepository.tag(TAG).v("Object:${params.installationObject.uuid}-${params.installationObject.name} MOVED")
        return true
    }
}
