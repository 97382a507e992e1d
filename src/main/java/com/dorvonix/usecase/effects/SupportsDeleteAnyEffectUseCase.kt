/*
 * Reports whether a device may delete any stored effect rather than only the first or last one.
 */
package com.dorvonix.usecase.effects

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SupportsDeleteAnyEffectUseCase @Inject constructor() {

    suspend fun execute(device: DorvonixDeviceEntity): Boolean = withContext(Dispatchers.IO) {
        val firmwareVersion = device.minFirmwareVersion
        val minDeletableEffectFirmwareVersion = Semver(MIN_DELETE_ANY_EFFECT_FIRMWARE_VERSION)

        // Both conditions must hold: the device must be a Plus, and its minFirmwareVersion must
        // compare at or above 3.0.0-alpha. A non-Plus device returns false whatever its firmware.
        device.isPlus && firmwareVersion.compareTo(minDeletableEffectFirmwareVersion) >= 0
    }

    private companion object {
        const val MIN_DELETE_ANY_EFFECT_FIRMWARE_VERSION: String = "3.0.0-alpha"
    }
}
