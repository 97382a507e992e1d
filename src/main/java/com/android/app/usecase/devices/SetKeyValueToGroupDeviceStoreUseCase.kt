/*
 * Sets a store key on a group of devices at the same time on the IO dispatcher and reports whether
 * every device succeeded. execute starts one async task per params entry, and each task records a
 * per-MAC success flag in the shared resultStore map. Devices marked false get one retry pass
 * against a cleared map. The result is true only when no recorded flag is false.
 */
package com.android.app.usecase.devices

import com.android.app.entity.DeviceCodeEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.devices.ParamsDeviceStore
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SetKeyValueToGroupDeviceStoreUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {
    /**
     * Keyed by MAC address, so params entries that share a MAC keep only the flag of whichever
     * finished last.
     */
    private var resultStore = HashMap<String, Boolean>()

    suspend fun execute(
        params: List<ParamsDeviceStore>
    ): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            var taskSetStore = mutableListOf<Deferred<Unit>>()
            params.forEach { item ->
                taskSetStore.add(
                    async {
                        setDeviceStoreKey(item)
                    }
                )
            }

            taskSetStore.awaitAll()

            // Retry once for every device whose key could not be set
            if (resultStore.values.contains(false)) {
                val itemToresetKeyStore = mutableListOf<ParamsDeviceStore>()
                resultStore.forEach { (macAddess, result) ->
                    if (result.not()) {
                        itemToresetKeyStore.addAll(params.filter { macAddess == it.macAddress })
                    }
                }

                // Clearing the map means the final answer reflects only retried devices: with A
                // true and B false, only B is retried, and B succeeding yields {B: true}, so true.
                resultStore = hashMapOf()
                taskSetStore = mutableListOf()
                itemToresetKeyStore.forEach { item ->
                    taskSetStore.add(
                        async {
                            setDeviceStoreKey(item)
                        }
                    )
                }

                taskSetStore.awaitAll()
            }
            resultStore.values.none { it.not() }
        } catch (e: Throwable) {
            // Any Throwable, including one rethrown by awaitAll, makes the whole group count as
            // failed.
            false
        }

    }

    private suspend fun setDeviceStoreKey(deviceData: ParamsDeviceStore) {
        val result = try {
            deviceRepository.setDeviceStoreKey(
                deviceData.hostAddress, deviceData.macAddress, deviceData.family, deviceData.pairEntity
            )
        } catch (e : Exception) {
            null
        }

        // Tasks on the IO pool can write to this HashMap concurrently, so the lock serialises the
        // writes.
        synchronized(this) {
            // A thrown exception and a non-SUCCESS code both record false.
            resultStore[deviceData.macAddress] = result?.code == DeviceCodeEntity.SUCCESS
        }
    }

    companion object {
        const val TAG = "SetKeyValueToDeviceStoreUseCase"
    }
}
