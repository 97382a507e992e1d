/*
 * Returns true, on the IO dispatcher, for any Pro device or for a Plus device whose minimum
 * firmware is at least 3.0.0-alpha; because && binds before ||, only Plus devices get the firmware
 * check.
 */
package com.dorvonix.usecase.plus

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShouldStayOffAfterOperationUseCase @Inject constructor(
) {
    suspend fun execute(device: DorvonixDeviceEntity): Boolean = withContext(Dispatchers.IO) {
        return@withContext device.isPro || device.isPlus && device.minFirmwareVersion >= Semver("3.0.0-alpha")
    }
}
