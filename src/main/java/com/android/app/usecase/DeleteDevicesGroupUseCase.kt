/*
 * Deletes a device group and hands its member devices back as standalone devices, all on the IO
 * dispatcher. First it tries to switch the group's LEDs off, reset its group mode, delete its
 * movies and, unless told to stay off, put each member back into EFFECT mode. Each of these tries
 * catches and logs its own failure, so deletion goes on regardless. Then it removes the group's
 * stored data, ungroups the members, saves their new layouts and uploads one layout per member.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.LogRepository
import com.dorvonix.ext.CoroutinesExt.parallelRun
import com.dorvonix.usecase.groups.ResetGroupModeUseCase
import com.dorvonix.usecase.plus.ShouldStayOffAfterOperationUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteDevicesGroupUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
    private val logRepository: LogRepository,
    private val uploadLayoutUseCase: UploadLayoutUseCase,
    private val layoutRepository: LayoutRepository,
    private val effectsRepository: EffectsRepository,
    private val resetGroupModeUseCase: ResetGroupModeUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
    private val shouldStayOffAfterOperationUseCase: ShouldStayOffAfterOperationUseCase
) {

    companion object {
        private const val TAG = "DeleteDevicesGroup"
    }

    /**
     * Returns false only when deleteDeviceOrObject reports failure. An exception from the
     * unguarded steps after the movie block propagates to the caller.
     */
    suspend fun execute(params: Params): Boolean {
        return withContext(Dispatchers.IO) {
            val device = params.device
            // Catches and logs any failure here so that group teardown continues.
            runCatching {
                setLedModeUseCase.execute(
                    device,
                    DeviceLedModeEntity.getEmptyLedMode(mode = DeviceLedModeEntity.Mode.OFF)
                )
            }.onFailure {
                logRepository.tag(TAG).e("Error DeleteDevicesGroupUseCase change led mode $it")
            }
            runCatching {
                // A false result from the reset is logged as an error but does not throw, so both
                // the false and the exception paths only log.
                with(resetGroupModeUseCase.execute(device)) {
                    if (!this) {
                        logRepository.tag(TAG)
                            .e("Error DeleteDevicesGroupUseCase  setMovieConfigUseCase without exception")
                    }
                }
            }.onFailure {
                logRepository.tag(TAG)
                    .e("Error DeleteDevicesGroupUseCase  setMovieConfigUseCase $it")
            }


            runCatching {
                deleteMoviesUseCase.execute(DeleteMoviesUseCase.Params(device))
                // When the check returns false, every member is set to EFFECT mode concurrently.
                // When it returns true, members keep their current mode.
                if (!shouldStayOffAfterOperationUseCase.execute(device)) {
                    device.groupDevices.parallelRun {
                        setLedModeUseCase.execute(
                            it,
                            DeviceLedModeEntity.getEmptyLedMode(
                                mode = DeviceLedModeEntity.Mode.EFFECT
                            )
                        )
                    }
                }
            }.onFailure {
                logRepository.tag(TAG).e("Error DeleteDevicesGroupUseCase deleteMoviesUseCase $it")
            }

            // None of these cleanup calls is wrapped in runCatching, so a throw here skips the
            // group deletion and the ungrouping.
            deviceRepository.deleteDeviceDirectory(params.device)
            val layout = layoutRepository.getDeviceLayout(params.device, false)
            // The group layout's uuid keys which effects are removed.
            effectsRepository.deleteEffectsForLayout(layout.uuid)
            deviceRepository.invalidateSummaryCache(params.device.macAddress)
            if (!deviceRepository.deleteDeviceOrObject(
                    device,
                    true
                )
            ) return@withContext false
            // MACs come from the in-memory params.device, so they are still available after the
            // group record is deleted.
            val macAdresses =
                params.device.groupDevices.map {
                    it.macAddress
                }
            val ungroupedDevices = deviceRepository.ungroupDevices(macAdresses, device.uuid)
            // Mapping keeps one layout per device at the same index, which the zip below relies on
            // to pair each device with its layout.
            val ungroupedLayouts: List<DeviceLayoutEntity> = ungroupedDevices.map {
                layoutRepository.getLayoutForUngroupedObject(it)
            }
            deviceRepository.saveUngroupedObjects(ungroupedDevices, ungroupedLayouts)
            // Each ungrouped device gets its own single-layout upload, run in parallel.
            ungroupedDevices.zip(ungroupedLayouts).parallelRun {
                uploadLayoutUseCase.executeWithLayout(
                    UploadLayoutUseCase.ParamsWithLayout(
                        it.first,
                        listOf(it.second)
                    )
                )
            }
            return@withContext true
        }
    }

    data class Params(
        val device: DorvonixDeviceEntity
    )
}
