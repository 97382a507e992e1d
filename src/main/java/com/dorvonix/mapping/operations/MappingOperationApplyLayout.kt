/*
 * Persists the layout produced by mapping and, if the device is connected locally, uploads it
 * while the context shows loading. A missing layout ends the step early as a success. The layout
 * is saved before the connectivity check, so it is kept even when no upload happens. Upload
 * exceptions become a FailedToSaveLayout failure.
 */
package com.dorvonix.mapping.operations

import com.android.app.repository.LayoutRepository
import com.android.app.usecase.UploadLayoutUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.errorHandling.MappingError

import javax.inject.Inject

class MappingOperationApplyLayout @Inject constructor(
    private val uploadLayoutUseCase: UploadLayoutUseCase,
    private val layoutRepository: LayoutRepository,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingOperation, MappingLoggable {
    override suspend fun run(context: MappingContext): Result<Unit> {
        val device = context.entity.dorvonixDeviceEntity()
        val mappedLayout = context.mappedLayout
        // A null layout is logged as an error but still returns success, so the run is not stopped
        // here.
        if (mappedLayout == null) {
            logError("Layout didn't change")
            return Result.success(Unit)
        }

        // During onboarding the layout is saved with sync turned off.
        layoutRepository.saveLayout(device, mappedLayout, sync = !context.isFromOnboarding)

        if (!context.entity.isLocal) {
            log("Device is not connected locally, skip layout uploading")
            return Result.success(Unit)
        }

        log("Applying layout...")
        context.setLoading(true)
        return try {
            context.entity.switchOff()
            uploadLayoutUseCase.execute(UploadLayoutUseCase.Params(device))

            Result.success(Unit)
        } catch (exception: Exception) {
            logError("Error while saving the layout: $exception")
            Result.failure(MappingError.FailedToSaveLayout(exception))
        } finally {
            // Loading is cleared whether the upload succeeds or throws.
            context.setLoading(false)
        }
    }
}
