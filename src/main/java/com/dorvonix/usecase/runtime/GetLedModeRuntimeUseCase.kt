/*
 * Reads the runtime LED mode of one LED strip from the device runtime repository on the IO
 * dispatcher, and turns a failed result into null.
 */
package com.dorvonix.usecase.runtime

import com.android.app.entity.DeviceLedModeEntity
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case for getting LED mode runtime settings.
 */
class GetLedModeRuntimeUseCase @Inject constructor(
 private val deviceRuntimeRepository: DeviceRuntimeRepository
) {

    suspend fun execute(ledStripIndex: Int): DeviceLedModeEntity? = withContext(Dispatchers.IO) {
        // The Failure's error is dropped here, so a caller gets null with no reason attached.
        when (val result = deviceRuntimeRepository.getLedModeRuntime(ledStripIndex)) {
            is TResult.Success -> result.value
            is TResult.Failure -> null
        }
    }
}
