/*
 * Removes a user, together with their ownership, from an installation, with all the work running
 * on the IO dispatcher. A request in which the current user targets themselves is refused before
 * anything else happens. Otherwise the UUID is resolved to an installation ID, and both the ID and
 * the UUID go to the repository. A failed lookup returns an unsuccessful response that keeps only
 * the network error.
 */
package com.android.app.usecase.installations.users

import com.android.app.repository.InstallationRepository
import com.android.app.usecase.installations.GetInstallationIdForOnlineFirstUseCase
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.TwActionResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteUserWithOwnershipUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val getInstallationIdForOnlineFirstUseCase: GetInstallationIdForOnlineFirstUseCase
){
    suspend fun execute(installationUuid: String, userId: Int, currentUserId: Int?): TwActionResponse {
        return withContext(Dispatchers.IO)  {
            // The current user cannot remove themselves this way
            if(currentUserId != null && currentUserId == userId){
                // Self-removal is reported as a failure before the installation ID is looked up.
                TwActionResponse(false)
            } else {
                // A null currentUserId never matches userId, so that case still proceeds to the
                // lookup and removal.
                when (val result = getInstallationIdForOnlineFirstUseCase.execute(installationUuid)) {
                    is TResult.Success -> {
                        val myInstallationId = result.value
                        installationRepository.removeUserWithOwnershipFromInstallation(myInstallationId, installationUuid, userId)
                    }

                    is TResult.Failure -> {
                        val twActionResponse = result.value
                        // This mirrors the failure handling in ChangeRolesInstallationsUseCase,
                        // copying only networkError.
                        TwActionResponse(false, networkError = twActionResponse.networkError)
                    }
                }
            }
        }

    }
}
