/*
 * Picks the source for a device's current color and returns it, or null. When runtime control is
 * enabled in preferences and the device is not stored locally by MAC address, the request goes
 * through the runtime use case with the remote object id. Every other combination queries the
 * device through the local use case. A missing remote id is recorded with Firebase as an exception
 * and yields null. Any exception on either path is logged under this class's tag and also yields
 * null.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.manager.FirebaseManager
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCurrentColorUseCase
@Inject
constructor(
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository,
    private val getCurrentColorRuntimeUseCase: GetCurrentColorRuntimeUseCase,
    private val getCurrentColorLocalUseCase: GetCurrentColorLocalUseCase,
    private val firebaseManager: FirebaseManager,
) {

    suspend fun execute(params: Params): DeviceColorConfigEntity? =
        withContext(Dispatchers.IO) {
            runCatching {
                    val runtimeControlEnabled = preferencesRepository.isRuntimeControlEnabled()
                    val isDeviceEnabledInLocal =
                        deviceRepository.isDeviceInLocal(params.device.macAddress)
                    // For example, runtime enabled with the device stored locally takes the local
                    // branch, and so does runtime disabled.
                    if (runtimeControlEnabled && !isDeviceEnabledInLocal) {
                        val remoteObjectId = params.device.remoteObjectId
                        // The remote id is converted with toInt() because the runtime use case
                        // takes an Int.
                        remoteObjectId?.let { getCurrentColorRuntimeUseCase.execute(it.toInt()) }
                            ?: run {
                                firebaseManager.recordException(
                                    IllegalArgumentException("Invalid device: remote ID is null")
                                )
                                null
                            }
                    } else {
                        getCurrentColorLocalUseCase.execute(
                            GetCurrentColorLocalUseCase.Params(device = params.device)
                        )
                    }
                }
                .onFailure {
                    logRepository.tag(TAG).e("GetCurrentColorUseCase failed with e: ${it.message}")
                }
                .getOrNull()
        }

    data class Params(val device: DorvonixDeviceEntity)

    private companion object {
        private const val TAG = "GetCurrentColorUseCase"
    }
}
