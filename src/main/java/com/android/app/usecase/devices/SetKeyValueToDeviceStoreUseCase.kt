/*
 * Writes one key-value pair to a device's store through DeviceRepository and reduces the reply to
 * a Boolean. Both entry points run on the IO dispatcher and treat only a SUCCESS code as true. For
 * any thrown error they log the pair and the error message, then return false.
 */
package com.android.app.usecase.devices

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceStorePairEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.devices.ParamsDeviceStore

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Set key to Device Store
 */
class SetKeyValueToDeviceStoreUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {

    /**
     * Addresses the device through its entity, whereas executeDevice takes the host address,
     * family and MAC separately from ParamsDeviceStore.
     */
    suspend fun execute(dorvonixDeviceEntity: DorvonixDeviceEntity, pair: DeviceStorePairEntity): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val setDeviceStorePair = deviceRepository.setDeviceStoreKey(dorvonixDeviceEntity, pair)
                return@withContext setDeviceStorePair.code == DeviceCodeEntity.SUCCESS
            } catch (ce: Throwable) {
                // The pair is logged as key_value, so a failed write of key k with value v appears
                // as store pair:k_v.
                logRepository.tag(TAG).e("Setting store pair:${pair.key}_${pair.value} failed with e: ${ce.message}")
                return@withContext false
            }
        }
    }

    suspend fun executeDevice(params: ParamsDeviceStore): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val setDeviceStorePair =
                    deviceRepository.setDeviceStoreKey(params.hostAddress, params.family, params.macAddress, params.pairEntity)
                return@withContext setDeviceStorePair.code == DeviceCodeEntity.SUCCESS
            } catch (ce: Throwable) {
                logRepository.tag(TAG).e("Setting store pair:${params.pairEntity.key}_${params.pairEntity.value} failed with e: ${ce.message}")
                return@withContext false
            }
        }
    }


    companion object {

        const val TAG = "SetKeyValueToDeviceStoreUseCase"
    }

}
