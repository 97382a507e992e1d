/*
 * Restores a device's LED animation by trying an ordered list of fallback modes until one is
 * applied. execute can first check the cached summary, then refreshes the device and hands the
 * mode list to setLedModes. setLedModes and retryWithNewMode call each other by index: a false
 * result or an exception moves on to the next mode, and running out of modes logs an error and
 * returns false. A persistent mode that succeeds is saved as the previous LED mode, so the next
 * restore tries it first.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreAnimationUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val installationRepository: InstallationRepository,
    private val preferencesRepository: PreferencesRepository,
    private val setLedModeUseCase: SetLedModeUseCase,
    private val setLedModeRuntimeUseCase: SetLedModeRuntimeUseCase,
    private val logRepository: LogRepository
) {

    companion object {
        private const val TAG = "RestoreAnimation"
    }

    suspend fun execute(
        device: DorvonixDeviceEntity,
        checkCachedMode: Boolean = false
    ): Boolean {
        // Repository and use-case calls run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            runCatching {

                // Only restore when the cached summary says the device is still in real-time mode
                if (checkCachedMode) {
                    val mode = deviceRepository.getDeviceSummaryCached(device.macAddress)
                    if (mode.ledMode.mode != DeviceLedModeEntity.Mode.RT)
                        return@runCatching false
                }

                // The shadowed name makes every later step use the stored copy of the device, or
                // the passed one when the repository returns null.
                @Suppress("NAME_SHADOWING")
                val device = installationRepository.getObject(device.uuid) ?: device

                val modes = getFallbackLedModes(device)
                // Starting at index 0 means the previously saved mode, when there is one, is tried
                // before the defaults.
                setLedModes(0, device, modes)
            }.getOrElse { error ->
                logRepository
                    .tag(TAG)
                    .w("RestoreAnimationUseCase failed: name=${device.objectName}, message=${error.message}")
                // Any exception that escapes the mode attempts is logged as a warning and reported
                // as false.
                false
            }
        }
    }

    private suspend fun getFallbackLedModes(device: DorvonixDeviceEntity): List<DeviceLedModeEntity.Mode> {

        val modes = mutableListOf(
            DeviceLedModeEntity.Mode.PLAYLIST,
            DeviceLedModeEntity.Mode.MOVIE,
            DeviceLedModeEntity.Mode.EFFECT,
        )

        // The previous mode is put at the front, and distinct keeps its first occurrence: a
        // previous MOVIE gives [MOVIE, PLAYLIST, MOVIE, EFFECT], which becomes [MOVIE, PLAYLIST,
        // EFFECT].
        deviceRepository.getPreviousLedMode(device)
            ?.let { DeviceLedModeEntity.Mode.fromLedMode(it) }
            ?.let { modes.add(0, it) }

        return modes.distinct()
    }

    private suspend fun retryWithNewMode(
        currentIndex: Int,
        modes: List<DeviceLedModeEntity.Mode>,
        device: DorvonixDeviceEntity,
        error: Throwable?
    ): Boolean {
        // With three modes, index 2 is the last one, so a failure there ends the chain instead of
        // recursing.
        return if (currentIndex < modes.size - 1)
            setLedModes(currentIndex + 1, device, modes)
        else {
            error?.printStackTrace()
            logRepository
                .tag(TAG)
                .e("Cannot restore animation with e: ${error?.message}")
            false
        }
    }

    private suspend fun setLedModes(
        idx: Int,
        device: DorvonixDeviceEntity,
        modes: List<DeviceLedModeEntity.Mode>,
    ): Boolean {
        return runCatching {
            val newLedMode = DeviceLedModeEntity.getEmptyLedMode(modes[idx])
            val enableRuntimeControl = preferencesRepository.isRuntimeControlEnabled()
            val localDevice = deviceRepository.isDeviceInLocal(device.macAddress)

            // The runtime use case is chosen only when runtime control is enabled and the device
            // is not local.
            val result = if (enableRuntimeControl && !localDevice)
                setLedModeRuntimeUseCase.execute(device, newLedMode)
            else
                setLedModeUseCase.execute(device, newLedMode, false)

            if (!result)
                // A false result moves to the next mode with no error, so a final log built from
                // this path shows a null message.
                return retryWithNewMode(idx, modes, device, null)

            if (newLedMode.isPersistent())
                deviceRepository.setPreviousLedMode(device, newLedMode.mode.toLedMode())

            true
        }.getOrElse { error ->
            retryWithNewMode(idx, modes, device, error)
        }
    }
}
