/*
 * A mapping step whose run always returns success without touching the context; it is injected
 * with diagnostics for the MappingLoggable contract.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import javax.inject.Inject
import kotlin.Result.Companion.success

class MappingOperationScanner @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase
):  MappingOperation, MappingLoggable {

    override suspend fun run(context: MappingContext): Result<Unit> {
        return success(Unit);
    }

}
