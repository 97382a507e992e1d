/*
 * Deletes an installation for the signed-in user, first clearing the "instUUID" key from each of
 * its devices when the user holds the delete permission. Work runs on the IO dispatcher. The
 * permission result is passed on to the repository's delete call in every case, so the local
 * delete still runs without the permission.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.android.app.repository.UserRepository
import com.android.app.usecase.DeleteKeyValueToDeviceStoreUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class DeleteInstallationUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val installationRepository: InstallationRepository,
    private val deleteKeyValueToDeviceStoreUseCase: DeleteKeyValueToDeviceStoreUseCase
) {

    companion object {
        const val TAG = "DeleteInstallationUseCase"
    }

    suspend fun execute(installationUuid: String) {
        // Without a stored user, or a user with no id, nothing is deleted. The id is converted to
        // Int because the permission lookup takes an Int user id.
        val userValue = userRepository.getUser()?.id?.toInt() ?: return
        withContext(Dispatchers.IO) {
            if (installationUuid.isBlank()) return@withContext

            // Check if the user has permission to delete the installation
            val userPermissions =
                installationRepository.getPermissionsForUserNoFlow(installationUuid, userValue)
            // A missing permissions record counts as no permission.
            val isPermissionGranted = userPermissions?.deleteInstallation ?: false

            if (isPermissionGranted) {
                // Remove the installation key from every device of the installation first
                val devices =
                    installationRepository.getAllSimpleDevicesByInstallationUuid(installationUuid)
                // One async job per device runs inside the withContext scope, so the device calls
                // run concurrently. If any call throws, awaitAll rethrows and the installation
                // delete below is never reached.
                devices.map { device ->
                    async {
                        deleteKeyValueToDeviceStoreUseCase.execute(
                            DeleteKeyValueToDeviceStoreUseCase.Params(
                                device.mac,
                                device.ip,
                                device.family,
                                "instUUID"
                            )
                        )
                    }
                }.awaitAll()
            }

            // Runs after all device key removals have finished. The permission flag is passed
            // through unchanged.
            installationRepository.deleteInstallation(installationUuid, isPermissionGranted)
        }
    }
}
