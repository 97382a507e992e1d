/*
 * Reads one key from a device's key-value store on the IO dispatcher and returns its value, or
 * null when the read throws. The caller passes the device, the key and the value format together
 * in Params.
 */
package com.android.app.usecase.installations.devices.store

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetKeyValueFromDeviceStoreUseCase @Inject constructor(  private val deviceRepository: DeviceRepository,
                                                          private val logRepository: LogRepository
)
{
    companion object {
        const val TAG = "GetKeyValueFromDeviceStoreUseCase"
    }
    /**
     * The format defaults to "string" when the caller omits it.
     */
    data class Params(val device: DorvonixDeviceEntity,val key :String,  val format :String = "string")
    suspend fun execute(params: Params): String? {
        return withContext(Dispatchers.IO) {
            // Catching Throwable turns any failure of the read, not only exceptions, into a logged
            // message with the key and a null result.
            try {
                // Attempt to retrieve the value from the device store
             val result= deviceRepository.getDeviceStoreValueByKey(
                    params.device,
                    keyAndFormat = Pair(params.key, params.format)
                )
               return@withContext result.value
            } catch (e: Throwable) {
                // Log the error and return null
                logRepository.tag(TAG).e("Get store by key:${params.key} failed with e: ${e.message}")
                return@withContext null
            }
        }
    }

}
