/*
 * Reports whether a device may use demo mode: false only for a plus device whose minimum firmware
 * version is at least 3.0.0-alpha, otherwise true, computed on the IO dispatcher.
 */
package com.dorvonix.usecase.modes

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SupportsDemoModeUseCase @Inject constructor() {
    private fun DorvonixDeviceEntity.isUnsupportedPlus(): Boolean =
        isPlus && minFirmwareVersion >= Semver("3.0.0-alpha")

    suspend fun execute(device: DorvonixDeviceEntity) = withContext(Dispatchers.IO) {
        val isUntestedFirmware = device.isUnsupportedPlus()
        if (isUntestedFirmware) return@withContext false
        true
    }
}
