/*
 * Fetches a device's current color from the runtime repository by remote object id, on the IO
 * dispatcher. A Failure result and any thrown exception both give null, so callers cannot tell
 * them apart.
 */
package com.android.app.usecase

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.repository.DeviceRuntimeRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCurrentColorRuntimeUseCase
@Inject
constructor(
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val logRepository: LogRepository,
) {

    suspend fun execute(remoteObjectId: Int): DeviceColorConfigEntity? =
        withContext(Dispatchers.IO) {
            // runCatching catches every Throwable from the repository call, so none reaches the
            // caller.
            runCatching {
                    when (val result = deviceRuntimeRepository.getCurrentColorRuntime(remoteObjectId)) {
                        is TResult.Success -> result.value
                        is TResult.Failure -> null
                    }
                }
                .onFailure {
                    // Only thrown exceptions are logged here; a Failure result returns null
                    // without a log entry.
                    logRepository
                        .tag(TAG)
                        .e("GetCurrentColorRuntimeUseCase failed with e: ${it.message}")
                }
                .getOrNull()
        }

    private companion object {
        private const val TAG = "GetCurrentColorRuntimeUseCase"
    }
}
