/*
 * A mapping operation step that reads the entity's current map config ports and stores them on the
 * shared MappingContext. Non-local entities are skipped, and read failures are logged rather than
 * returned, so the step always reports success.
 */
package com.dorvonix.mapping.streaming

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.operations.MappingOperation
import javax.inject.Inject

class MappingOperationStoreCurrentMapConfigPorts @Inject constructor(
    private val mapConfigUseCase: MapConfigUseCase,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingOperation, MappingLoggable {

    override suspend fun run(context: MappingContext): Result<Unit> {
        if (!context.entity.isLocal) {
            return Result.success(Unit)
        }
        try {
            // A null result, from missing map config, leaves any value already on
            // context.mapConfigPorts in place instead of clearing it.
            mapConfigUseCase.getMapConfigPorts(context.entity)?.let { ledConfigPorts ->
                context.mapConfigPorts = ledConfigPorts
            }
        } catch (e: Exception) {
            logError("Could not read current map config ports: $e")
        }
        return Result.success(Unit)
    }
}
