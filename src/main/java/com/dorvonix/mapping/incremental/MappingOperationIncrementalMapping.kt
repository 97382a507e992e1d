/*
 * Runs as one mapping operation that loads the incremental mapping state into the shared context,
 * raising the context's loading flag around the fetch.
 */
package com.dorvonix.mapping.incremental

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.operations.MappingOperation
import javax.inject.Inject

class MappingOperationIncrementalMapping @Inject constructor(
    private val useCase: IncrementalMappingUseCase,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingOperation, MappingLoggable {
    override suspend fun run(context: MappingContext): Result<Unit> {
        context.setLoading(true)
        log("Fetching incremental mapping state...")
        // A failed fetch is only logged. The context keeps its previous state, and run still
        // returns success, so callers cannot tell the two outcomes apart from the Result.
        try {
            context.incrementalMappingState = useCase.state(context)
        } catch (e: Exception) {
            logError("Failed to fetch incremental mapping state: $e")
        }
        // The flag is cleared after the try/catch, so it resets whether or not the fetch threw an
        // Exception.
        context.setLoading(false)
        return Result.success(Unit)
    }
}
