/*
 * Applies a confirmed mapping layout to a device by saving it, uploading it, switching the LEDs
 * off, deleting the device's movies and finally switching to effect mode. Every step is a
 * suspending call run in sequence on the IO dispatcher, so each one starts only after the previous
 * one returns.
 */
package com.android.app.usecase.mapping

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.LayoutRepository
import com.android.app.usecase.DeleteMoviesUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.UploadLayoutUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfirmMappingUseCase @Inject constructor(
    private val layoutRepository: LayoutRepository,
    private val uploadLayoutUseCase: UploadLayoutUseCase,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase
) {

    companion object {
        const val TAG = "ConfirmMappingUseCase"
    }

    /**
     * Nothing here catches errors, so an exception from any step skips all later steps and reaches
     * the caller; the result is whatever the last call returns.
     */
    suspend fun execute(params: Params) = withContext(Dispatchers.IO) {
        layoutRepository.saveLayout(params.device, params.layout, params.sync)

        uploadLayoutUseCase.execute(UploadLayoutUseCase.Params(params.device))

        // off
        setLedModeWithPreviousUseCase.execute(
            device = params.device,
            ledMode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
        )

        deleteMoviesUseCase.execute(DeleteMoviesUseCase.Params(params.device))

        // set effect mode
        setLedModeWithPreviousUseCase.execute(
            device = params.device,
            ledMode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.EFFECT)
        )
    }

    /**
     * sync is used only by saveLayout.
     */
    data class Params(
        val device: DorvonixDeviceEntity,
        val layout: DeviceLayoutEntity,
        val sync: Boolean
    )
}
