/*
 * Runs the device repository's discontinuity calculation for one device on the IO dispatcher and
 * returns that array as is.
 */
package com.android.app.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalculateDiscontinuitiesUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {

    suspend fun execute(params: Params): DoubleArray {
        // The caller suspends here instead of blocking its own thread while the repository works.
        return withContext(Dispatchers.IO){
            deviceRepository.calculateDiscontinuities(params.device)
        }

    }

    data class Params(
        val device: DorvonixDeviceEntity,
    )
}
