/*
 * Writes one movie config to every sub-device listed on a device, in parallel on the IO
 * dispatcher, and turns the outcome into a Boolean instead of letting errors escape: true when all
 * writes finish, false after logging the failure.
 */
package com.android.app.usecase

import com.android.app.entity.MovieConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SetMovieConfigUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {

    companion object {
        private const val TAG = "SetMovieConfigUseCase"
    }

    /**
     * Set movie config
     */
    suspend fun execute(
        device: DorvonixDeviceEntity,
        entity: MovieConfigEntity
    ) = withContext(Dispatchers.IO) {

        try {
            // An empty devicesList makes awaitAll return at once, so the result is true with
            // nothing written.
            device.devicesList.map {
                async {
                    deviceRepository.setMovieConfig(it, entity)
                }
            }.awaitAll()

            return@withContext true
        } catch (e: Throwable) {
            logRepository.tag(TAG).e("SetMovieConfig failed with e:$e")
            return@withContext false
        }
    }
}
