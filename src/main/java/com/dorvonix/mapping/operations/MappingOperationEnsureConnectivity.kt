/*
 * A mapping step that asks the connectivity use case to make the context usable. It turns a thrown
 * MappingError into a failed Result, so the caller gets the error as a value rather than an
 * exception.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.connectivity.MappingConnectivityUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.errorHandling.MappingError
import javax.inject.Inject
import kotlin.Result.Companion.failure
import kotlin.Result.Companion.success

class MappingOperationEnsureConnectivity @Inject constructor (
    private val connectivity: MappingConnectivityUseCase,
    override val diagnostics: MappingDiagnosticsUseCase
):  MappingOperation, MappingLoggable {

    override suspend fun run(context: MappingContext): Result<Unit> {
        return try {
            connectivity.ensureConnectivity(context)
            success(Unit)
        } catch (error: MappingError) {
            failure(error)
        }
    }

}
