/*
 * Sets a device's LED mode and, on success, stores a persistent mode as the device's previous LED
 * mode. The runtime API is used only when runtime control is enabled and the device is not local;
 * otherwise the local API is used. A persistent target mode is itself stored as the previous mode.
 * For a non-persistent target, the current mode is read first and stored only if it is persistent.
 * powerOff and powerOn both go through execute.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceLedModeEntity.Mode
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceCommandRepository
import com.dorvonix.usecase.runtime.GetLedModeRuntimeUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetLedModeWithPreviousUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceCommandRepository: DeviceCommandRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository,
    private val setLedModeUseCase: SetLedModeUseCase,
    private val setLedModeRuntimeUseCase: SetLedModeRuntimeUseCase,
    private val getLedModeRuntimeUseCase: GetLedModeRuntimeUseCase,
    private val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper,
) {

    /**
     * Runs on the IO dispatcher. The second element of the pair is non-null only when an exception
     * was caught. A result of (false, null) means an early exit or a command that returned false.
     */
    suspend fun execute(
        device: DorvonixDeviceEntity,
        ledMode: DeviceLedModeEntity
    ): Pair<Boolean, Throwable?> = withContext(Dispatchers.IO) {
        return@withContext try {
            val isRuntimeApiEnabled = preferencesRepository.isRuntimeControlEnabled()
            val inLocal = deviceRepository.isDeviceInLocal(device.macAddress)
            // Both conditions must hold. With runtime control enabled but the device local, the
            // local branch below runs instead.
            if (isRuntimeApiEnabled && !inLocal) {
                logRepository.tag(TAG)
                    .d("Try runtime api on device = $device")
                // When the target mode is persistent, it becomes the previous mode, but only after
                // the set call reports success.
                if (ledMode.isPersistent()) {
                    val result = setLedModeRuntimeUseCase.execute(device, ledMode)
                    if (result) {
                        deviceRepository.setPreviousLedMode(device, ledMode.mode.toLedMode())
                    }
                    return@withContext Pair(result, null)
                }
                // Non-persistent mode: remember the device's current mode as the previous one
                val oid = device.remoteObjectId?.toInt() ?: return@withContext Pair(false, null)
                // The current mode is read before the change. A missing object id or a null fetch
                // returns false without sending any command.
                val fetchedLedMode = getLedModeRuntimeUseCase.execute(oid) ?: return@withContext Pair(false, null)
                val result = setLedModeRuntimeUseCase.execute(device, ledMode)
                // The previous mode is overwritten only with a persistent mode, so a
                // non-persistent current mode leaves the stored value unchanged.
                if (result && fetchedLedMode.isPersistent()) {
                    deviceRepository.setPreviousLedMode(device, fetchedLedMode.mode.toLedMode())
                }
                return@withContext Pair(result, null)
            }

            logRepository.tag(TAG)
                .d("Try local api on device = $device")
            if (ledMode.isPersistent()) {
                val result = setLedModeUseCase.execute(device, ledMode)
                if (result) {
                    deviceRepository.setPreviousLedMode(device, ledMode.mode.toLedMode())
                }
                return@withContext Pair(result, null)
            } else {
                // Non-persistent mode: read the current mode from the master and keep it as the previous one
                val masterDevice = dorvonixNetworkDeviceMapper.toNetworkDevice(device.master)
                    ?: return@withContext Pair(false, null)
                return@withContext when (val currentLedModeResult =
                    deviceCommandRepository.getLedMode(masterDevice)) {
                    is TResult.Failure -> Pair(false, null)
                    is TResult.Success -> {
                        val currentLedMode = currentLedModeResult.value
                        val result = setLedModeUseCase.execute(device, ledMode)
                        if (result) {
                            if (currentLedMode.isPersistent()) {
                                deviceRepository.setPreviousLedMode(device, currentLedMode.mode.toLedMode())
                            }
                        }
                        Pair(result, null)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any throwable from either branch is logged and returned as the second element
            // instead of propagating.
            logRepository.tag(TAG)
                .e("SetLedModeWithPreviousUseCase failed with e: $e")
            Pair(false, e)
        }
    }

    /**
     * Delegates to execute with an empty OFF mode, so its persistence decides which branch runs.
     */
    suspend fun powerOff(device: DorvonixDeviceEntity): Pair<Boolean, Throwable?> {
        return execute(
            device,
            DeviceLedModeEntity.getEmptyLedMode(Mode.OFF)
        )
    }

    suspend fun powerOn(device: DorvonixDeviceEntity): Pair<Boolean, Throwable?> {
        return execute(
            device,
            DeviceLedModeEntity.getEmptyLedMode(Mode.ON)
        )
    }

    companion object {
        private const val TAG = "SetLedModeWithPreviousUseCase"
    }
}
