/*
 * Invites a user to an installation in two steps. It first resolves the installation's id through
 * the online-first id use case, then asks the repository to associate the email with the given
 * role, returning the repository's response. A failed id lookup becomes an unsuccessful response
 * that carries the failure's network error, and the invite is not attempted.
 */
package com.android.app.usecase.installations

import com.android.app.entity.installation.UserRoleEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.TwActionResponse
import javax.inject.Inject

class InviteUserToInstallationUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val getInstallationIdForOnlineFirstUseCase: GetInstallationIdForOnlineFirstUseCase,
    private val logRepository: LogRepository
) {
    enum class InviteType {
        EMAIL,
        CODE
    }

    companion object {
        const val TAG = "InviteUserToInstallationUseCase"
    }

    suspend fun execute(
        installationUuid: String,
        type: InviteType,
        email: String,
        role: UserRoleEntity
    ): TwActionResponse {
        val installationIdResult = getInstallationIdForOnlineFirstUseCase.execute(installationUuid)
        // The cast assumes every non-success result is a Failure whose value exposes networkError.
        if (installationIdResult !is TResult.Success) {
            @Suppress("UNCHECKED_CAST")
            val networkError = (installationIdResult as TResult.Failure<TwActionResponse>).value.networkError
            return TwActionResponse(false, networkError)
        }
        val installationId = installationIdResult.value
        // Logged before the repository call, so it is written whatever the outcome of the
        // association.
        logRepository.tag(TAG).v("User INVITED")
        return installationRepository.associateUserWithEmail(
            installationId,
            email,
            role
        )
    }
}
