/*
 * Removes every step held by the mapping context and always reports success.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.context.MappingContext

import javax.inject.Inject

class MappingOperationClearContext @Inject constructor() : MappingOperation {
    override suspend fun run(context: MappingContext): Result<Unit> {
        context.removeAllSteps()
        return Result.success(Unit)
    }
}
