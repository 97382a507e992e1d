/*
 * Lets users remove themselves from an installation without ownership, passing the UUID straight
 * to the repository with no ID lookup, on the IO dispatcher.
 */
package com.android.app.usecase.installations.users

import com.android.app.repository.InstallationRepository
import com.dorvonix.entities.responses.TwActionResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteUserWithoutOwnershipUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
) {
    suspend fun execute(installationUuid: String, userId: Int, currentUserId: Int?): TwActionResponse {
        return withContext(Dispatchers.IO) {
            // Only the current user may remove themselves without ownership
            if (currentUserId != null && currentUserId == userId) {
                installationRepository.removeUserWithoutOwnershipFromInstallation(installationUuid, userId)
            } else {
                // Any other target is refused with an unsuccessful response, as is a null
                // currentUserId, and the repository is not called.
                TwActionResponse(false)
            }
        }
    }
}
