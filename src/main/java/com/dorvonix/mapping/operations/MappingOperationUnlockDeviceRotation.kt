/*
 * Mapping step whose run ignores the context, has no side effects and always reports success.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import javax.inject.Inject

class MappingOperationUnlockDeviceRotation @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingOperation,
    MappingLoggable {

    override suspend fun run(
        context: MappingContext
    ): Result<Unit> {
        // Returned unconditionally, so a caller waiting on this step moves on straight away.
        return Result.success(Unit)
    }
}
