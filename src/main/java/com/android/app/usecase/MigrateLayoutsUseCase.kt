package com.android.app.usecase

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.PreferencesRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the layout migration for each device, then cleans up old device keys and layout preference keys.
 */
class MigrateLayoutsUseCase @Inject constructor(
    private val layoutRepository: LayoutRepository,
    private val userRepository: UserRepository,
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository
) {
    suspend fun execute(params: Params) = withContext(Dispatchers.IO) {
        // Devices are handled one at a time, and a throw here skips the cleanup below.
        params.devices.forEach {
            deviceLayoutMigration(it)
        }
        // Cleanup runs only after every device is handled, and still runs when the device list is
        // empty.
        deviceRepository.cleanOldKeys()
        preferencesRepository.clearLayoutKeys()
    }

    // Currently nothing is migrated per device.
    private suspend fun deviceLayoutMigration(device: DorvonixDeviceEntity) {
    }

    data class Params(val devices: List<DorvonixDeviceEntity>)
}
