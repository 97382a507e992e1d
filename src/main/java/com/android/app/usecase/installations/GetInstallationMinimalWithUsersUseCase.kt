/*
 * Combines one installation's minimal record with its user list, or builds a map from every active
 * installation uuid to its users. Each lookup is delegated to the installation repository, and the
 * calls run one after another inside suspend functions.
 */
package com.android.app.usecase.installations

import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.repository.InstallationRepository
import com.dorvonix.entities.installations.InstallationMinimal
import javax.inject.Inject

class GetInstallationMinimalWithUsersUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {

    suspend fun execute(
        installationUuid: String
    ): Pair<InstallationMinimal, List<InstallationUserEntity>?>? {
        // This returns null before any users are loaded when the installation itself is missing.
        // The users list inside the returned pair can still be null.
        val installationMinimal = installationRepository.getInstallationMinimal(installationUuid)
            ?: return null
        val installationUsers = installationRepository.getInstallationUsersByInstallationUuid(
            installationUuid = installationUuid
        )
        return Pair(installationMinimal, installationUsers)
    }

    suspend fun executeAll(): Map<String, List<InstallationUserEntity>?> {
        // call repository.getAllActiveInstallationsUuids and for each uuid call repository.getInstallationUsersByInstallationUuid
        // return map of installationUuid to list of users
        val installationsUuids = installationRepository.getAllActiveInstallationsUuids()

        // The capacity is at least 16. LinkedHashMap keeps the repository's uuid order, and a
        // duplicate uuid overwrites its earlier entry.
        val resultMap = LinkedHashMap<String, List<InstallationUserEntity>?>(installationsUuids.size.coerceAtLeast(16))
        for (uuid in installationsUuids) {
            val users = installationRepository.getInstallationUsersByInstallationUuid(uuid)
            resultMap[uuid] = users
        }
        return resultMap
    }
}
