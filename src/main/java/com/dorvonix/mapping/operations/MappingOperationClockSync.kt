/*
 * A mapping step that synchronises the injected precise clock and then reports success. It never
 * builds a failed Result itself, so any exception thrown by sync() leaves run as an exception.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.utility.precisetime.PreciseClockService
import javax.inject.Inject
import kotlin.Result.Companion.success

class MappingOperationClockSync @Inject constructor(
    private val preciseClock: PreciseClockService,
    override val diagnostics: MappingDiagnosticsUseCase
): MappingOperation, MappingLoggable {

    override suspend fun run(context: MappingContext): Result<Unit> {
        preciseClock.sync();
        return success(Unit);
    }


}
