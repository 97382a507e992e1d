/*
 * Sets every real device to an empty music-reactive LED mode, running one async per device inside
 * coroutineScope. Results follow getRealDevices order; disconnected or unsupported devices give
 * null.
 */
package com.android.app.ui.view.controlcentre.settings

import com.android.app.entity.DeviceLedModeEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Forces music reactive on all connected devices that support it, in parallel. Returns list of results. */
internal suspend fun SettingsViewModel.forceMusicAll(): List<Pair<Boolean, Throwable?>?> {
    val devices = deviceRepository.getRealDevices()
    // An exception thrown in any child cancels the others and rethrows from here, so no partial
    // list is returned.
    return coroutineScope {
        devices
            .map { device ->
                async {
                    if (!deviceRepository.getDeviceSummaryCached(device.macAddress).status.isConnected()) return@async null
                    if (!devicesManager.isMusicMoodsSupported(device)) return@async null
                    setLedModeWithPreviousUseCase.execute(
                        device,
                        DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.MUSIC_REACTIVE),
                    )
                }
            }.awaitAll()
    }
}
