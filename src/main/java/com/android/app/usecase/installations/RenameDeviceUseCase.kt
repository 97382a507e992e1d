/*
 * Renames a device by MAC address on the IO dispatcher and, when asked, marks its installation as
 * pending.
 */
package com.android.app.usecase.installations

import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameDeviceUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val installationRepository: InstallationRepository
) {

    suspend fun execute(macAddress: String, name: String, installationUuid: String, isPending: Boolean) {
        withContext(Dispatchers.IO) {
            deviceRepository.renameDeviceByMacAddress(macAddress, name, installationUuid)

            // Runs only after the rename has returned; with isPending false the installation is
            // left untouched.
            if (isPending) installationRepository.updateObjectToPending(installationUuid)
        }
    }
}
