/*
 * Decides whether a device supports runtime playlists from its Plus flag and its minimum firmware
 * version.
 */
package com.dorvonix.usecase.playlist

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class RuntimePlaylistSupportedUseCase @Inject constructor() {
    // Runtime playlists need a Plus device running firmware 3.0.0-alpha or later
    suspend fun execute(device: DorvonixDeviceEntity) = withContext(Dispatchers.IO) {
        device.run {
            val firmwareVersion = minFirmwareVersion
            val requiredVersion = Semver("3.0.0-alpha")
            // A non-Plus device is false whatever its firmware version.
            isPlus && firmwareVersion >= requiredVersion
        }
    }
}
