package com.android.app.usecase

import com.android.app.Constants
import com.android.app.repository.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetDeviceNameUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
) {

    suspend fun execute(name: String, hostAddress: String, macAddress: String, family: String) = withContext(Dispatchers.IO) {
        // truncate name so it is max 32 bytes in UTF-8
        val bytes = name.toByteArray()
        val newName = if (bytes.size > Constants.Installation.DEVICE_NAME_MAX_BYTES) {
            // A 40-byte name keeps its first 32 bytes, cut back further so that no character is
            // split.
            var end = Constants.Installation.DEVICE_NAME_MAX_BYTES
            while (end > 0 && (bytes[end].toInt() and 0xC0) == 0x80) end--
            String(bytes, 0, end)
        } else {
            name
        }
        deviceRepository.setDeviceName(hostAddress, macAddress, family, newName)
    }

}
