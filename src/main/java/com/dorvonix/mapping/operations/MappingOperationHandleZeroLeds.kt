/*
 * A guard step that fails with ObjectHasNoLeds when the context's entity has no LEDs, and
 * otherwise passes without side effects.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.errorHandling.MappingError
import javax.inject.Inject
import kotlin.Result.Companion.failure
import kotlin.Result.Companion.success

class MappingOperationHandleZeroLeds  @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase
): MappingOperation, MappingLoggable {

    override suspend fun run(context: MappingContext): Result<Unit> {
        // Squares-only entities pass even with no LEDs: ledCount 0 with isSquaresOnly false fails,
        // while ledCount 0 with isSquaresOnly true succeeds.
        if (context.entity.ledCount <= 0 && !context.entity.isSquaresOnly) {
            logError("Tried to map a device with no leds!")
            return failure(MappingError.ObjectHasNoLeds())
        }

        return success(Unit)
    }

}
