/*
 * A mapping operation step that turns on map config mode for the context's entity. Non-local
 * entities are skipped at once. Any exception from the use case is logged and swallowed, so this
 * step returns success every time and never halts the mapping run.
 */
package com.dorvonix.mapping.streaming

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.operations.MappingOperation
import javax.inject.Inject

class MappingOperationSetMapConfigPortsEnabled @Inject constructor(
    private val mapConfigUseCase: MapConfigUseCase,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingOperation, MappingLoggable {

    override suspend fun run(context: MappingContext): Result<Unit> {
        if (!context.entity.isLocal) {
            return Result.success(Unit)
        }
        try {
            // The use case checks the local flag again and also returns early when the entity has
            // no map config.
            mapConfigUseCase.setMapConfigMode(true, context.entity)
        } catch (e: Exception) {
            logError("Could not enable map config mode: $e")
        }
        return Result.success(Unit)
    }
}
