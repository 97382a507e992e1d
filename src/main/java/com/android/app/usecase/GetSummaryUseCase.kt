/*
 * Builds a device summary (LED mode, timer, music, brightness filter and status) for a device,
 * always querying a group member's master instead of the member itself. execute runs on the IO
 * dispatcher and takes one of three paths. For a remote device with runtime control enabled, it
 * returns the cached summary. For a device with summary support, it makes a single summary
 * request. Otherwise, or when that request throws, getSummaryCompat assembles the summary from
 * separate requests, each replaced by a default when it fails.
 */
package com.android.app.usecase

import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceFilterEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.android.app.entity.DeviceMusicEntity
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DeviceTimerEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.PreferencesRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceCommandRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSummaryUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceCommandRepository: DeviceCommandRepository,
    private val preferencesRepository: PreferencesRepository,
    private val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper,
) {
    /**
     * Collapses both failure causes (no network mapping, or a failed command) into Failure(Unit),
     * so callers can only tell success from failure.
     */
    private suspend fun getLedMode(dorvonixDevice: DorvonixDeviceEntity): TResult<DeviceLedModeEntity, Unit> {
        val networkDevice =
            dorvonixNetworkDeviceMapper.toNetworkDevice(dorvonixDevice) ?: return TResult.Failure(Unit)
        return when (val result = deviceCommandRepository.getLedMode(networkDevice)) {
            is TResult.Success -> TResult.Success(result.value)
            is TResult.Failure -> TResult.Failure(Unit)
        }
    }

    suspend fun execute(dorvonixDevice: DorvonixDeviceEntity): DeviceSummaryEntity =
        withContext(Dispatchers.IO) {
            // A group member resolves to its master, so the MAC lookups and all later requests
            // target the master; a device without a master is used as is.
            val device = dorvonixDevice.groupMaster ?: dorvonixDevice
            val isRuntimeControlEnabled = preferencesRepository.isRuntimeControlEnabled()
            val isLocal = deviceRepository.isDeviceInLocal(device.macAddress)

            // Remote devices under runtime control are served from the cache
            if (isRuntimeControlEnabled && !isLocal) {
                return@withContext deviceRepository.getDeviceSummaryCached(device.macAddress)
            }

            // Support is checked on the device passed in, while the compat request below still
            // goes to the resolved master.
            if (!deviceRepository.isGetSummarySupported(dorvonixDevice)) {
                return@withContext getSummaryCompat(device)
            }

            // Any exception thrown by the summary request drops to the compat path instead of
            // propagating out of execute.
            runCatching {
                deviceRepository.getSummary(device)
            }.getOrElse {
                getSummaryCompat(device)
            }
        }

    // Builds the summary from individual requests for devices without summary support
    private suspend fun getSummaryCompat(device: DorvonixDeviceEntity): DeviceSummaryEntity {
        // A brightness failure still yields a filter entry below, built from the empty filter's
        // value and mode.
        val brightness = when (val res = deviceRepository.getBrightness(device)) {
            is TResult.Success -> res.value
            is TResult.Failure -> GenericFilterEntity.getEmpty()
        }
        val music = if (deviceRepository.supportMusic(device)) {
            val musicEnabled = when (val res = deviceRepository.getMusicEnabled(device)) {
                is TResult.Success -> res.value
                is TResult.Failure -> DeviceMusicEnabledEntity.createMusicEnabled(false)
            }

            // A thrown exception and a null result both fall back to the empty driver, whose
            // missing uniqueId becomes "".
            val currentDriver = runCatching { deviceRepository.getCurrentMusicDriver(device) }
                .getOrNull() ?: CurrentMusicDriverEntity.empty

            // A null active value becomes 0, and the two string fields are always empty on this
            // path.
            DeviceMusicEntity(
                musicEnabled.enabled,
                musicEnabled.active ?: 0,
                "",
                "",
                currentDriver.uniqueId ?: "",
                0,
                0,
            )
        } else {
            // Devices without music support get an entity with every number 0 and every string
            // empty.
            DeviceMusicEntity(
                0,
                0,
                "",
                "",
                "",
                0,
                0,
            )
        }

        // If the LED mode cannot be read, the summary reports an empty mode set to OFF.
        val ledMode = when (val res = getLedMode(device)) {
            is TResult.Success -> res.value
            is TResult.Failure -> DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
        }

        val timer = runCatching { deviceRepository.getTimer(device) }.getOrNull()
            ?: DeviceTimerEntity.empty

        val filters = listOf(
            DeviceFilterEntity(
                DeviceFilterEntity.FilterType.BRIGHTNESS.value,
                GenericFilterEntity(
                    brightness.value,
                    brightness.mode.value,
                ),
            ),
        )

        // Status is ONLINE on this path however many of the individual requests fell back to
        // defaults.
        return DeviceSummaryEntity(
            ledMode,
            timer,
            music,
            filters,
            DeviceStatus.ONLINE,
        )
    }
}
