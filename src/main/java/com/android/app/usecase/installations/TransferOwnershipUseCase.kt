/*
 * Transfers ownership of an installation to a user in two steps. The installation UUID is first
 * resolved to a numeric id, then the repository performs the transfer and its response is returned
 * as is.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.TwActionResponse
import javax.inject.Inject

/**
 * Use case to transfer ownership of an installation.
 * Delegate to the Repository layer for data operations.
 */
class TransferOwnershipUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val getInstallationIdForOnlineFirstUseCase: GetInstallationIdForOnlineFirstUseCase
) {
    suspend fun execute(installationUuid: String, userId: Int): TwActionResponse {
        val installationId = when (val result = getInstallationIdForOnlineFirstUseCase.execute(installationUuid)) {
            is TResult.Success -> result.value
            is TResult.Failure -> {
                // If the id lookup fails, the repository is never called; only the failure's
                // network error is passed back in an unsuccessful response.
                val networkError = result.value.networkError
                return TwActionResponse(
                    success = false,
                    networkError = networkError
                )
            }
        }

        return installationRepository.transferOwnership(installationId, userId)
    }
}
