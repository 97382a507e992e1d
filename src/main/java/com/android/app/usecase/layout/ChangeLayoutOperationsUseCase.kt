/*
 * Switches a device to a new layout by running four device operations one after another on the IO
 * dispatcher. It sets an OFF LED mode, deletes movies, uploads the layout and then restores the
 * animation. Each step starts only after the previous call returns. The results of the first three
 * calls are ignored.
 */
package com.android.app.usecase.layout

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.usecase.DeleteMoviesUseCase
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.UploadLayoutUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeLayoutOperationsUseCase @Inject constructor(
    private val uploadLayoutUseCase: UploadLayoutUseCase,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase
) {
    companion object {
        const val TAG = "ChangeLayoutOperationsUseCase"
    }

    data class Params(
        val device: DorvonixDeviceEntity
    )

    suspend fun execute(params: Params): Boolean {
        return withContext(Dispatchers.IO) {
            // The OFF mode comes from getEmptyLedMode and is passed to the use case whose name
            // says it keeps the previous mode.
            setLedModeWithPreviousUseCase.execute(
                params.device, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
            )
            deleteMoviesUseCase.execute(DeleteMoviesUseCase.Params(params.device))
            uploadLayoutUseCase.execute(UploadLayoutUseCase.Params(params.device))
            // As the last expression of the withContext block, this call's Boolean is what execute
            // returns.
            restoreAnimationUseCase.execute(params.device)
        }
    }
}
