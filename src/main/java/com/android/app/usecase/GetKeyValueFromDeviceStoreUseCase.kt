/*
 * Reads one value from a device's key-value store on the IO dispatcher. The key and its format go
 * to the repository as a pair. Any exception is logged with the key and turned into a null result,
 * so callers only see a value or null.
 */
package com.android.app.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetKeyValueFromDeviceStoreUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {

    companion object {
        const val TAG = "GetKeyValueFromDeviceStoreUseCase"
    }

    suspend fun execute(params: Params): String? {
        return withContext(Dispatchers.IO) {
            runCatching {
                // The key travels as the pair's first element and the format as its second, so the
                // repository gets both in one argument.
                deviceRepository.getDeviceStoreValueByKey(params.device, Pair(params.key, params.format)).value
            }.onFailure {
                logRepository.tag(TAG).e("Get store by key:${params.key} failed with e: ${it.message}")
            }.getOrNull()
        }
    }

    data class Params(
        val device: DorvonixDeviceEntity,
        val key: String,
        val format: String = "string"
    )

}
