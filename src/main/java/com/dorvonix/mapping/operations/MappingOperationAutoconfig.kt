/*
 * Autoconfigures entities that report isPlus and are connected locally, then stores the LED count
 * it returns on the entity. Non-plus or non-local entities pass straight through as success. The
 * entity is switched off before the use case runs. Loading is shown on the context for the whole
 * attempt.
 */
package com.dorvonix.mapping.operations

import com.android.app.repository.DeviceRepository
import com.android.app.usecase.DeviceAutoConfigUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.errorHandling.MappingError

import javax.inject.Inject

class MappingOperationAutoconfig @Inject constructor(
    private val autoconfig: DeviceAutoConfigUseCase,
    private val deviceRepository: DeviceRepository,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingOperation, MappingLoggable {
    override suspend fun run(context: MappingContext): Result<Unit> {
        if (!context.entity.dorvonixDeviceEntity().isPlus) {
            log("No autoconfig required")
            return Result.success(Unit)
        }

        if (!context.entity.isLocal) {
            log("Device is not connected locally, skipping autoconfig")
            return Result.success(Unit)
        }

        log("Autoconfiguring...")
        context.setLoading(true)
        return try {
            context.entity.switchOff()
            val device = context.entity.dorvonixDeviceEntity()

            // A null result fails with a plain IllegalStateException rather than a MappingError,
            // while any thrown exception is wrapped as AutoConfigFailed instead.
            when (val autoconfigResult = autoconfig.execute(device, fromOnBoarding = false)) {
                null -> {
                    Result.failure(IllegalStateException("Couldn't autoconfig devices"))
                }

                else -> {
                    context.entity.setLedCount(autoconfigResult.numberOfLeds)
                    Result.success(Unit)
                }
            }
        }
        catch (exception: Exception) {
            logError("Error during autoconfig: $exception")
            Result.failure(MappingError.AutoConfigFailed(exception))
        } finally {
            // Runs after success, a null result and an exception alike, so loading is always
            // reset.
            context.setLoading(false)
        }
    }
}
