/*
 * Compares each device of a single device or a group with the layout stored for upload, and
 * re-uploads the layout wherever the device reports a different layout id. Pairs are checked
 * through deviceNeedsSanitization, and only mismatched pairs are uploaded. The LEDs are switched
 * off before the uploads and the animation is restored afterwards. Errors reach the caller as a
 * Result from run instead of being thrown, except cancellation.
 */
package com.dorvonix.feature.sanitycheck.operations

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.LayoutRepository
import com.android.app.repository.LogRepository
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.dorvonix.ext.CoroutinesExt.parallelRun
import com.dorvonix.feature.sanitycheck.SanityCheckOperation
import com.dorvonix.mappers.LayoutMapper
import com.dorvonix.mappers.ObjectMapper
import com.dorvonix.network.device.models.Device
import com.dorvonix.network.device.models.DorvonixResult
import com.dorvonix.network.device.repository.DeviceStatusLocalRepository
import com.dorvonix.network.device.repository.LayoutLocalRepository
import javax.inject.Inject
import kotlin.Pair
import kotlin.coroutines.cancellation.CancellationException

class SanityCheckSaveLayout @Inject constructor(
    private val logRepository: LogRepository,
    private val deviceStatusRepository: DeviceStatusLocalRepository,
    private val layoutRepository: LayoutRepository,
    private val layoutLocalRepository: LayoutLocalRepository,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val objectMapper: ObjectMapper,
    private val layoutMapper: LayoutMapper,
) : SanityCheckOperation {
    companion object {
        private const val TAG = "SanityCheckSaveLayout"
    }

    /**
     * Returns true when the device's reported layout uuid differs from the stored one; both are
     * lowercased, so "ABC" and "abc" match. A device reporting no layout (null) counts as
     * differing. A failed summary returns false, so that device is skipped rather than
     * overwritten.
     */
    private suspend fun deviceNeedsSanitization(deviceWithLayout: Pair<Device, DeviceLayoutEntity>): Boolean {
        val (device, layout) = deviceWithLayout

        val summary = deviceStatusRepository.getSummary(device)
        if (summary !is DorvonixResult.Success) {
            logRepository.tag(TAG)
                .e("Could not retrieve summary for ${device.macAddress}")
            return false
        }

        val deviceLayoutId = summary.value.layout?.uuid?.lowercase()
        val layoutId = layout.uuid.lowercase()
        return deviceLayoutId != layoutId
    }

    private suspend fun doRun(twObject: DorvonixDeviceEntity) {
        val devices = if (twObject.isGroup) {
            twObject.groupDevices
        } else {
            twObject.devicesList.toList()
        }

        val layouts = layoutRepository.getDeviceLayoutForUpload(twObject)
        // Devices that toDevice maps to null are dropped, and zip pairs the rest with layouts by
        // position, stopping at the shorter list; for example, 3 devices and 2 layouts yield 2
        // pairs.
        val devicesWithLayouts = devices.mapNotNull(objectMapper::toDevice)
            .zip(layouts)
        // takeIf yields null for devices already in sync, and filterNotNull then removes them.
        val deviceLayoutsToSave = devicesWithLayouts.parallelRun { deviceWithLayout ->
            deviceWithLayout.takeIf { deviceNeedsSanitization(it) }
        }.filterNotNull()

        // With nothing to upload, the LED mode is never changed.
        if (deviceLayoutsToSave.isEmpty()) {
            return
        }

        // Turn the LEDs off while the layouts are uploaded, then restore the animation
        setLedModeWithPreviousUseCase.execute(twObject, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))

        try {
            // Each upload returns a Result; once parallelRun finishes, getOrThrow rethrows the
            // first failure in list order, which run turns into a failure result.
            deviceLayoutsToSave.parallelRun { (device, layout) ->
                logRepository.tag(TAG)
                    .i("Saving ${twObject.objectName} partial layout ${layout.uuid} to device ${device.macAddress}")
                val scaledLayout = layoutMapper.convert(layout)
                when (layoutLocalRepository.uploadLayout(device, scaledLayout)) {
                    is DorvonixResult.Success -> Result.success(Unit)
                    is DorvonixResult.Failure -> {
                        logRepository.tag(TAG)
                            .e("Could not upload layout ${layout.uuid} to the device ${device.macAddress}")
                        Result.failure(SanityCheckSaveLayoutError.LayoutUploadFailure(device.macAddress))
                    }
                }
            }.forEach { it.getOrThrow() }
        } finally {
            // Placed in finally so the animation comes back even when an upload fails or the
            // coroutine is cancelled.
            restoreAnimationUseCase.execute(twObject)
        }
    }

    /**
     * Any exception other than cancellation thrown by the check or the upload steps, and a failed
     * upload (a Throwable, not an Exception), is returned as a failure instead of being thrown.
     */
    override suspend fun run(twObject: DorvonixDeviceEntity): Result<Unit> = try {
        doRun(twObject)
        Result.success(Unit)
    } catch (e: CancellationException) {
        // Rethrown so cancellation of the calling coroutine still propagates instead of becoming a
        // failure result.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    } catch (e: SanityCheckSaveLayoutError) {
        Result.failure(e)
    }
}
