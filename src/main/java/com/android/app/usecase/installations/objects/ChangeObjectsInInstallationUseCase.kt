/*
 * Moves a single object, found by its UUID, into an installation. The local object id is resolved
 * first, then the installation id, and the repository move runs only when both are found. The
 * Boolean in the returned pair is true only when the local object lookup failed.
 */
package com.android.app.usecase.installations.objects

import com.android.app.repository.InstallationRepository
import com.android.app.usecase.installations.GetInstallationIdForOnlineFirstUseCase
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.TwActionResponse
import javax.inject.Inject

class ChangeObjectsInInstallationUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val getInstallationIdForOnlineFirstUseCase: GetInstallationIdForOnlineFirstUseCase
) {
    companion object {
        const val TAG = "AcceptOrDenySharedInstallationUseCase"
    }

    /**
     * @return Pair<TwActionResponse, Boolean> - The result of the move objects to installation and true
     * if the database object was not found
     */
    suspend fun execute(installationUuid: String, objectUuid: String): Pair<TwActionResponse, Boolean> {
        // A missing local id ends the call before any installation lookup and returns a failed
        // response with the flag true; every other outcome returns false, which keeps this case
        // apart from the others.
        val dbObjectId = installationRepository.getObjectId(objectUuid)
            ?: return Pair(TwActionResponse(
                success = false
            ), true)
        when (val idResult = getInstallationIdForOnlineFirstUseCase.execute(installationUuid)) {
            is TResult.Success -> {
                val response = installationRepository.moveObjectsToInstallation(
                    installationId = idResult.value,
                    objectsIds = listOf(dbObjectId)
                )
                return Pair(response, false)
            }
            is TResult.Failure -> {
                // A failed installation id lookup passes on only its networkError, and the flag
                // stays false because the object itself was found.
                return Pair(TwActionResponse(
                    success = false,
                    networkError = idResult.value.networkError
                ), false)
            }
        }
    }
}
