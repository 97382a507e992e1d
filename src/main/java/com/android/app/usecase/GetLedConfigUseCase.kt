/*
 * Reads the current LED config of the given device from the device repository on the IO dispatcher
 * and may return null.
 */
package com.android.app.usecase

import com.android.app.entity.LedConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get current ledConfig of given device.
 */
class GetLedConfigUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
) {
    suspend fun execute(params: Params): LedConfigEntity? {
        return withContext(Dispatchers.IO) {
            deviceRepository.getLedConfig(params.device)
        }
    }

    /**
     * Params wraps the single device whose config is read.
     */
    data class Params(val device: DorvonixDeviceEntity)
}
