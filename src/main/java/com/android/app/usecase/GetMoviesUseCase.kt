package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMoviesUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository,
    private val getMoviesLocalUseCase: GetMoviesLocalUseCase,
    private val getMoviesRuntimeUseCase: GetMoviesRuntimeUseCase,
) {
    /**
     * Returns null instead of throwing when the lookup or either movie source fails, so callers
     * must treat null as an error.
     */
    suspend fun execute(device: DorvonixDeviceEntity): Triple<DeviceLedModeEntity.Mode, Map<String, EffectsGalleryModelFrameBuffer>, List<DeviceMovieEntity>>? = withContext(Dispatchers.IO) {
        runCatching {
            // Runtime Control is used only when it is enabled and the device is not in the local network
            val isRuntimeControlEnabled = preferencesRepository.isRuntimeControlEnabled()
            // Locality is checked by MAC address; when runtime control is off, this result does
            // not change the path taken.
            val isDeviceInLocal = deviceRepository.isDeviceInLocal(device.macAddress)

            if (isRuntimeControlEnabled && !isDeviceInLocal) {
                // If both conditions are met, use the remote API
                getMoviesRuntimeUseCase.execute(device)
            } else {
                // If either condition is not met, use the local API
                getMoviesLocalUseCase.execute(device)
            }
        }.onFailure {
            // Only the message is logged, so the stack trace is lost.
            logRepository.tag("GetMoviesUseCase").e("GetMoviesUseCase failed with e: ${it.message}")
        }.getOrNull()
    }
}
