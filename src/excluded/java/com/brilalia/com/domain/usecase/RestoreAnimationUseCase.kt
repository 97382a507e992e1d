/*
 * Puts a device, and each device getDevices returns for it, into an empty LED mode, trying
 * candidate modes in order until one succeeds. The candidate list is built once from the given
 * device, then each device works through it sequentially and on its own; a persistent mode that
 * applies is stored as that device's previous mode.
 */
package com.brilalia.com.domain.usecase

import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity.Mode
import com.brilalia.com.domain.entity.DeviceLedModeEntity.Mode.EFFECT
import com.brilalia.com.domain.entity.DeviceLedModeEntity.Mode.MOVIE
import com.brilalia.com.domain.entity.DeviceLedModeEntity.Mode.PLAYLIST
import com.brilalia.com.domain.repository.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class RestoreAnimationUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
) {
    data class Params(
        val device: DorvonixDevice,
    )

    /**
     * Example: previous mode MOVIE gives [MOVIE, PLAYLIST, MOVIE, EFFECT], and distinct keeps
     * first occurrences, yielding [MOVIE, PLAYLIST, EFFECT].
     */
    private fun getLedModes(device: DorvonixDevice): List<Mode> {
        val modes = arrayListOf(PLAYLIST, MOVIE, EFFECT)
        device.previousLedMode?.let {
            Mode.fromLedMode(it)?.let { mode ->
                modes.add(0, mode)
            }
        }

        return modes.distinct()
    }

    private suspend fun setLedModes(
        idx: Int = 0,
        device: DorvonixDevice,
        modes: List<Mode>,
    ) {
        // A device without a host address is skipped without trying any mode.
        val host = device.hostAddress ?: return

        try {
            val ledMode = DeviceLedModeEntity.getEmptyLedMode(modes[idx])

            deviceRepository.setLedMode(host, ledMode)

            // Only persistent modes are recorded, so a later restore tries them first.
            if (ledMode.isPersistent) {
                DorvonixDeviceUtils.setPreviousLedMode(
                    device, ledMode.mode.toLedMode()
                )
            }
        } catch (e: Throwable) {
            // On failure, try the next mode in the list; log once all modes have failed
            if (idx < modes.size - 1) {
                // Recursion depth is bounded by the list length, which is at most four.
                setLedModes(idx + 1, device, modes)
            } else {
                Timber.e(e)
            }
        }
    }

    suspend fun execute(params: Params) = withContext(Dispatchers.IO) {
        val modes = getLedModes(params.device)
        DorvonixDeviceUtils.getDevices(params.device).forEach { device ->
            setLedModes(device = device, modes = modes)
        }
    }
}
