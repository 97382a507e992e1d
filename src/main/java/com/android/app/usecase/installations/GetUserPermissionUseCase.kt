/*
 * Looks up the current user's permissions for an installation on the IO dispatcher, returning null
 * as soon as any needed value is missing.
 */
package com.android.app.usecase.installations

import com.android.app.entity.installation.UserPermissionsEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserPermissionUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val installationRepository: InstallationRepository
) {

    companion object {
        const val TAG = "GetUserPermissionUseCase"
    }

    suspend fun execute(installationUuid: String? = null): UserPermissionsEntity? =
        withContext(Dispatchers.IO) {
            // An explicit UUID takes precedence; otherwise the stored selection is read once as a
            // plain value, and with neither the result is null.
            val uuid =
                installationUuid ?: userRepository.getSelectedInstallationUuidNoFlow() ?: return@withContext null
            val user = userRepository.getUser() ?: return@withContext null
            // A user without an id cannot be matched to permissions, so this also ends with null.
            val userId = user.id ?: return@withContext null
            installationRepository.getPermissionsForUserNoFlow(uuid, userId)
        }

}
