/*
 * Resets grouping across the devices listed under one entity: execute fans out one reset per
 * listed device concurrently on the IO dispatcher and folds the typed results into a single
 * Boolean. The helper maps each entity to its network form, then picks the repository request by
 * firmware version.
 */
package com.dorvonix.usecase.groups

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.MovieConfigEntity
import com.android.app.entity.MovieSyncEntity
import com.android.app.entity.MovieSyncMode
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Reset mode of single device or group. Updates Movie Sync Config for firmware below 2.5.0,
 * group mode otherwise.
 */
class ResetGroupModeUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository,
    private val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper,
) {
    /**
     * Returns true only when every per-device reset reports success; an empty devicesList yields
     * true, because all on an empty list is true. runCatching logs any exception it catches and
     * falls back to false.
     */
    suspend fun execute(device: DorvonixDeviceEntity): Boolean {
        return withContext(Dispatchers.IO) {
            runCatching {
                device.devicesList
                    .map { device -> async { executeResetGroup(device) } }
                    .awaitAll()
                    .all { it.isSuccess() }
            }.onFailure {
                logRepository.tag(TAG).e("SetMovieConfig failed with e:$it")
            }.getOrDefault(false)
        }
    }

    private suspend fun executeResetGroup(device: DorvonixDeviceEntity): TResult<DeviceCodeEntity, ErrorResponse> {
        // The check uses the minimum firmware version, so a device at 2.4.9 takes the movie config
        // path, while 2.5.0 itself uses group mode.
        val isLegacy = device.minFirmwareVersion < Semver("2.5.0")

        val networkDevice = dorvonixNetworkDeviceMapper.toNetworkDevice(device)

        return if (networkDevice != null) {
            if (!isLegacy) {
                val emptyGroupSettings = GestaltGroupEntity.createModeNone()
                deviceRepository.setGroupMode(networkDevice, emptyGroupSettings)
            } else {
                val emptyMovieConfig = MovieConfigEntity(
                    sync = MovieSyncEntity(
                        mode = MovieSyncMode.NONE.value
                    )
                )

                deviceRepository.setMovieConfig(networkDevice, emptyMovieConfig)
            }
        } else {
            // A device that cannot be mapped fails without any repository call, which makes
            // execute return false.
            TResult.Failure(ErrorResponse(message = "Failed to map device to network device"))
        }
    }

    companion object {
        private const val TAG = "ResetGroupModeUseCase"
    }
}
