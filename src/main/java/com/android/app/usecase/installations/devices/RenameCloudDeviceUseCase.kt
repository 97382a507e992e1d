package com.android.app.usecase.installations.devices

import com.android.app.repository.DeviceCloudRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case to rename a cloud device identified by its MAC address.
 */
class RenameCloudDeviceUseCase @Inject constructor(
    private val deviceCloudRepository: DeviceCloudRepository
){

    /**
     * Returns nothing. Any failure from the repository reaches the caller, so callers must handle
     * errors themselves.
     */
    suspend fun execute(mac: String, newName: String, authCode: String) {
        withContext(Dispatchers.IO){
            deviceCloudRepository.renameCloudDeviceByMacAddress(mac, newName, authCode)
        }
    }


}
