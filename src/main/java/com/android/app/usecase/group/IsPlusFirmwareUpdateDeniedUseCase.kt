/*
 * Runs on the IO dispatcher and decides whether a Plus device's firmware update is denied by
 * comparing its minimum firmware version and then checking the devices listed on the object stored
 * under its uuid.
 */
package com.android.app.usecase.group

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import com.android.app.usecase.installations.objects.GetObjectUseCase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsPlusFirmwareUpdateDeniedUseCase @Inject constructor(
    private val getObjectUseCase: GetObjectUseCase
) {
    // Denied for a Plus device below 3.2.0-beta whose group contains any non-Plus device
    suspend fun execute(device: DorvonixDeviceEntity) = withContext(Dispatchers.IO) {
        if (device.isPlus && device.minFirmwareVersion < Semver("3.2.0-beta")) {
            // A missing object or device list counts as not denied, because the elvis operator
            // falls back to false.
            getObjectUseCase.execute(device.uuid)?.devicesList?.any { !it.isPlus } ?: false
        } else false
    }
}
