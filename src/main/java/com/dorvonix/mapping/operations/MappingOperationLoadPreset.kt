/*
 * A mapping step that starts a background preset load for the context's entity and returns success
 * at once.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.context.MappingContext
import javax.inject.Inject
import kotlin.Result.Companion.success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MappingOperationLoadPreset @Inject constructor(): MappingOperation {

    override suspend fun run(context: MappingContext): Result<Unit> {
        // Loads the preset in the background without waiting for it.
        CoroutineScope(Dispatchers.IO).launch{
            context.entity.clearConnectionAssumptions()
            context.entity.loadPreset()
        }

        return success(Unit)
    }
}
