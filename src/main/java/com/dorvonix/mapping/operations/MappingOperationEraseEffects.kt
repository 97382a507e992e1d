/*
 * A mapping step that resets the context's entity by clearing connection assumptions, switching it
 * off and deleting stored effects, in that order.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import javax.inject.Inject
import kotlin.Result.Companion.success

class MappingOperationEraseEffects @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase
): MappingOperation, MappingLoggable {


    override suspend fun run(context: MappingContext): Result<Unit> {
            // Failures are only logged; the operation always succeeds.
            try {
                // If an earlier call throws, the later ones are skipped; for example, a failing
                // switchOff leaves the stored effects in place.
                context.entity.clearConnectionAssumptions()
                context.entity.switchOff()
                context.entity.deleteStoredEffects()
            } catch (e: Exception) {
                logError( "Failed to delete stored effects: $e")
            }
        return success(Unit)
    }
}
