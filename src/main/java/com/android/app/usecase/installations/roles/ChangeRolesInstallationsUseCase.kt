/*
 * Resolves an installation UUID to an installation ID through
 * GetInstallationIdForOnlineFirstUseCase, then asks InstallationRepository to give one user a role
 * in that installation. The repository is called only after the lookup succeeds. A failed lookup
 * yields an unsuccessful TwActionResponse that carries only the lookup's network error.
 */
package com.android.app.usecase.installations.roles

import com.android.app.repository.InstallationRepository
import com.android.app.usecase.installations.GetInstallationIdForOnlineFirstUseCase
import com.dorvonix.entities.remote.installations.ChangeRole
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.TwActionResponse
import javax.inject.Inject

class ChangeRolesInstallationsUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val getInstallationIdForOnlineFirstUseCase: GetInstallationIdForOnlineFirstUseCase
) {
    /**
     * A null UUID is reported as a failure before any ID lookup or repository call.
     */
    suspend fun execute(installationUuid: String?, userId: Int, role: String): TwActionResponse {
        if (installationUuid == null) {
            return TwActionResponse(false, message = "Installation UUID is null")
        }

        when (val result = getInstallationIdForOnlineFirstUseCase.execute(installationUuid)) {
            is TResult.Success -> {
                val myInstallationId = result.value
                val cahngeRole = ChangeRole(
                    installationId = myInstallationId,
                    userId = userId,
                    roles = listOf(role)
                )
                // The single role is wrapped in a one-element list, and the repository's response
                // is returned unchanged.
                return installationRepository.changeRoles(cahngeRole.installationId, cahngeRole.userId, cahngeRole.roles)
            }

            is TResult.Failure -> {
                val twActionResponse = result.value
                // Only networkError is copied from the failed lookup, so its message and other
                // fields are dropped.
                return TwActionResponse(false, networkError = twActionResponse.networkError)
            }
        }
    }
}
