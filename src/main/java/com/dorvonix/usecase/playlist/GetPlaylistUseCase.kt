/*
 * Chooses where a device's playlist is read from. On the IO dispatcher it reads the
 * runtime-control preference and checks the device's MAC address with the device repository. It
 * then hands off to either the local or the runtime playlist use case and returns that result,
 * null included, unchanged.
 */
package com.dorvonix.usecase.playlist

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.PreferencesRepository
import com.dorvonix.entities.playlist.DevicePlaylistEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPlaylistUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository,
    private val getPlaylistLocalUseCase: GetPlaylistLocalUseCase,
    private val getPlaylistRuntimeUseCase: GetPlaylistRuntimeUseCase
) {

    suspend fun execute(device: DorvonixDeviceEntity): DevicePlaylistEntity? {

        return withContext(Dispatchers.IO) {

            val runtimeControlEnabled = preferencesRepository.isRuntimeControlEnabled()
            val isDeviceInLocal = deviceRepository.isDeviceInLocal(device.macAddress)

            // Use the runtime source only when runtime control is on and the device is not reachable locally
            return@withContext if (!runtimeControlEnabled || isDeviceInLocal) {

                // Reached whenever runtime control is off, even for a device not found locally
                // (false, false lands here), or when the device is local.
                getPlaylistLocalUseCase.execute(device)
            } else {

                getPlaylistRuntimeUseCase.execute(device)
            }
        }
    }
}
