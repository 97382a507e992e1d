/*
 * Reads the duration of one playlist effect for a device from the device repository on the IO
 * dispatcher, logs it and returns it unchanged.
 */
package com.android.app.usecase.playlist

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPlaylistEffectDurationUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {

    /**
     * effectIndex is not checked here; it goes to the repository as given.
     */
    suspend fun execute(device: DorvonixDeviceEntity, effectIndex: Int): Int = withContext(Dispatchers.IO) {
        val effectDuration = deviceRepository.getPlaylistEffectDuration(device, effectIndex)
        logRepository.tag(TAG).d("Get effect duration: $effectDuration")
        return@withContext effectDuration
    }

    companion object {

        const val TAG = "GetPlaylistEffectDurationUseCase"
    }
}
