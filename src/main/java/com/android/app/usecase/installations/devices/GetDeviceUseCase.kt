/*
 * Looks up a device by MAC address on the IO dispatcher and returns whatever the repository
 * yields, which may be null.
 */
package com.android.app.usecase.installations.devices

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.InstallationRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDeviceUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {

    suspend fun execute(mac: String): DorvonixDeviceEntity? =
        withContext(Dispatchers.IO) {
            installationRepository.getDeviceByMac(mac)
        }
}
