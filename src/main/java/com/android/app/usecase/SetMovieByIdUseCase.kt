/*
 * Reads the runtime-control preference and whether the device's MAC address is stored locally,
 * then hands the request to either the runtime or the local use case and returns that use case's
 * Boolean as is. All work runs on the IO dispatcher, and any Throwable is logged and turned into
 * false, so callers never see an exception from this method.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/* Sets a movie by its unique id, through runtime control when enabled and the device is not local, otherwise locally */
class SetMovieByIdUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val preferencesRepository: PreferencesRepository,
    private val logRepository: LogRepository,
    private val setMovieModeLocalUseCase: SetMovieByIdLocalUseCase,
    private val setMovieModeRuntimeUseCase: SetMovieByIdRuntimeUseCase,
) {

    /**
     * The entity field is passed only to the local use case; the runtime path uses just the device
     * and the movie id.
     */
    data class Params(
        val device: DorvonixDeviceEntity,
        val entity: DeviceLedModeEntity,
        val movieUniqueId: String,
    )

    suspend fun execute(params: Params): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val settingRuntime = preferencesRepository.isRuntimeControlEnabled()
                val isDeviceFound = deviceRepository.isDeviceInLocal(params.device.macAddress)
                // Both conditions are needed: with runtime control on but the MAC found locally,
                // the request still takes the local path.
                if (settingRuntime && !isDeviceFound) {
                    // A blank id returns false without calling the runtime use case, while the
                    // local path receives the id unchanged even when blank.
                    if (params.movieUniqueId.isBlank()) {
                        false
                    } else {
                        setMovieModeRuntimeUseCase.execute(
                            params.device,
                            params.movieUniqueId
                        )
                    }
                } else {
                    val localParam = SetMovieByIdLocalUseCase.Params(
                        params.device,
                        params.entity,
                        params.movieUniqueId
                    )

                    setMovieModeLocalUseCase.execute(localParam)
                }
            } catch (e: Throwable) {
                // Only the message is logged, so a false result does not tell the caller whether a
                // call failed or simply returned false.
                logRepository.tag(TAG).e("SetMovieByIdUseCase failed with e: ${e.message}")
                false
            }
        }
    }

    companion object {

        private const val TAG = "SetMovieByIdUseCase"
    }
}
