/*
 * Resolves the numeric id of an installation, registering the installation in the cloud first when
 * it has no id yet. The local minimal record supplies the id, UUID and name. Failures come back as
 * TResult.Failure carrying a TwActionResponse instead of being thrown.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.TwActionResponse
import javax.inject.Inject

class GetInstallationIdForOnlineFirstUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
) {

    companion object {
        const val TAG = "GetInstallationIdForOnlineFirstUseCase"
    }

    suspend fun execute(installationUuid: String): TResult<Int, TwActionResponse> {
        // No local record ends the call with a failure message and no network request.
        val minimalInstallation =
            installationRepository.getInstallationMinimal(installationUuid)
                ?: return TResult.Failure(
                    TwActionResponse(
                        success = false,
                        message = "Installation UUID is null"
                    )
                )
        // An id that already exists is returned without contacting the cloud.
        return minimalInstallation.id?.let {
            TResult.Success(it)
        } ?: run {
            when (val result =
                installationRepository.saveInstallationToCloud(
                    minimalInstallation.uuid,
                    minimalInstallation.name
                )) {
                is TResult.Success -> {
                    // The saved installation's id is taken as present, so a null id here throws.
                    TResult.Success(result.value.id!!)
                }

                is TResult.Failure -> {
                    // Only the network error is copied from the repository failure; no message is
                    // set.
                    TResult.Failure(
                        TwActionResponse(
                            success = false,
                            networkError = result.value.errorNetwork,
                        )
                    )

                }
            }
        }
    }
}
