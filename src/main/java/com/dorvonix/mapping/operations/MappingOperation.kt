/*
 * One mapping step that runs against a shared context and reports success or failure.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.context.MappingContext

interface MappingOperation {
    suspend fun run(context: MappingContext): Result<Unit>
}
