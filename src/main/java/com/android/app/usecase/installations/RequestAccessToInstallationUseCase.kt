package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject

/**
 * Use case to request access to an installation using a deviceMac.
 * Delegate to Repository layer for data operations.
 *
 * @constructor Creates RequestAccessToInstallationUseCase with required dependencies.
 */
class RequestAccessToInstallationUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val logRepository: LogRepository
) {

    companion object {
        const val TAG = "RequestAccessToInstallationUseCase"
    }

    /**
     * installationUuid only appears in the log line. The request itself is keyed by installationId
     * and deviceMac.
     */
    data class Params(val installationId: Int, val installationUuid: String, val deviceMac: String)

    /**
     * Request access to an installation using the specified parameters.
     * Delegate to the Repository layer for actual data operations.
     *
     * @param params The parameters required to request access.
     */
    suspend fun execute(params: Params): Boolean {
        logRepository.tag(TAG).v("SHARE_DEVICE >> Requesting access to installation (id:${params.installationId} and uuid:${params.installationUuid}) with device:${params.deviceMac}")
        val response = installationRepository.sendRequestToJoin(
            installationId = params.installationId,
            deviceMac = params.deviceMac
        )
        /**
         * Logged whenever the call returns, whatever its outcome. A throwing request skips this
         * line, and the returned flag is the real result.
         */
        logRepository.tag(TAG).v("SHARE_DEVICE >> Access REQUESTED")
        return response.success
    }
}
