/*
 * Asks DeviceRepository to delete one key from a device's store, addressed by MAC address, host
 * address and family, and reduces the outcome to a Boolean on the IO dispatcher. A SUCCESS code
 * gives true and any other code gives false. Any Throwable is caught, logged under TAG with the
 * key and message, and also reported as false, so callers never see an exception.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteKeyValueToDeviceStoreUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository,
) {
    companion object {
        const val TAG = "SetKeyValueToDeviceStoreUseCase"
    }

    data class Params(
        val macAddress: String,
        val hostAddress: String,
        val deviceFamily: DeviceFamilyEntity?,
        val key: String
    )

    suspend fun execute(params: Params): Boolean = withContext(Dispatchers.IO) {
        try {
            val apiCode = deviceRepository.deleteDeviceStoreKey(
                params.macAddress,
                params.hostAddress,
                params.deviceFamily,
                params.key
            )
            apiCode.code == DeviceCodeEntity.SUCCESS
        } catch (t: Throwable) {
            logRepository.tag(TAG).e("Deleting store pair:${params.key} failed with e: ${t.message}")
            false
        }
    }
}
