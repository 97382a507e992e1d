/*
 * Sends a previous-mode LED request to many devices in bounded parallel batches and folds the
 * outcomes into one SetLedModeResponse. Each chunk runs concurrently on the IO dispatcher and is
 * awaited before the next one starts. Outcome pairs collect in a shared synchronized list, and an
 * escaping exception becomes one more failure.
 */
package com.android.app.usecase.devices

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.LogRepository
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.dorvonix.entities.ledmode.SetLedModeResponse

import java.util.Collections
import javax.inject.Inject

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Use Case to set Device with Previous mode to a group of devices
 */
class MultiSetLedModeWithPreviousUseCase @Inject constructor(
        private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
        private val logRepository: LogRepository
) {

    suspend fun execute(deviceList: List<DorvonixDeviceEntity>, maxAsyncDevice: Int = 20): SetLedModeResponse {
        // Synchronized because async children on Dispatchers.IO may add from several threads at
        // once, and entries arrive in completion order rather than device order.
        val results = Collections.synchronizedList(ArrayList<Pair<Boolean, Throwable?>>())
        try {
            withContext(Dispatchers.IO) {
                // Caps concurrency: 45 devices with the default of 20 run as chunks of 20, 20,
                // then 5. A non-positive size makes chunked throw, and the catch records that as a
                // failure.
                deviceList.chunked(maxAsyncDevice).forEach { chunk ->

                    val deferredList = ArrayList<Deferred<Boolean>>()
                    chunk.forEach { device ->

                        deferredList.add(async {
                            results.add(setLedModeWithPreviousUseCase.execute(
                                    device,
                                    DeviceLedModeEntity.getEmptyLedMode(
                                            DeviceLedModeEntity.Mode.RT, detectMode = device.detectMode))
                            )
                        })


                    }

                    deferredList.forEach { it.await() }
                }
            }


        } catch (t: Throwable) {
            logRepository.tag(TAG).e("SetLedModeWithPreviousUseCase failed with e: $t")
            results.add(false to t)
        }

        // An empty device list leaves results empty, so all() gives true and the message is empty.
        val resultOk = results.all { it.first }
        val resultMessage = results.firstOrNull { !it.first }?.second?.message ?: ""

        return SetLedModeResponse(resultOk, resultMessage)
    }

    companion object {
        private const val TAG = "SetLedModeWithPreviousUseCase"
    }
}
