/*
 * Mapping step that reports the end of mapping to the diagnostics use case, passing the whole
 * context.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import javax.inject.Inject

class MappingOperationStopDiagnostics @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingOperation,
    MappingLoggable {

    override suspend fun run(
        context: MappingContext
    ): Result<Unit> {
        // An exception thrown here escapes run; otherwise the step always reports success.
        diagnostics.mappingStopped(context)
        return Result.success(Unit)
    }
}
