/*
 * Routes a color change to the runtime or the local use case by reading the runtime-control
 * preference and whether the device's MAC address is found on the local network, and returns
 * whatever that delegate returns.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This use case will determine if it can delegate the request using
 * the runtime connection or using the local connection.
 */
class SetColorUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository,
    private val setColorLocalUseCase: SetColorLocalUseCase,
    private val setColorRuntimeUseCase: SetColorRuntimeUseCase,
) {

    suspend fun execute(device: DorvonixDeviceEntity, config: DeviceColorConfigEntity) = withContext(Dispatchers.IO) {
        val connect = preferencesRepository.isRuntimeControlEnabled()
        val isOnLocalNetwork = deviceRepository.isDeviceInLocal(device.macAddress)
        // The runtime path is taken only when runtime control is enabled and the device is not
        // local; enabled but local, or disabled, both go local.
        if (connect && !isOnLocalNetwork) {
            setColorRuntimeUseCase.execute(device, config)
        } else {
            setColorLocalUseCase.execute(device, config)
        }
    }

}
