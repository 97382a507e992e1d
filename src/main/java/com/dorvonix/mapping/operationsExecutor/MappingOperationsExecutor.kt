/*
 * Runs a list of mapping operations one after another on a background coroutine and suspends the
 * caller until the list finishes. The caller is resumed exactly once: normally, or with the
 * exception from the first failing operation.
 */
package com.dorvonix.mapping.operationsExecutor

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.operations.MappingOperation
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class MappingOperationsExecutor @Inject constructor() {

    /**
     * This scope is owned by the executor and uses the Default dispatcher, so operations run off
     * the caller's coroutine context.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    // Runs the operations in order on the executor's own scope and stops at the first failure.
    suspend fun execute(mappingOperations: List<MappingOperation>, mappingContext: MappingContext) {
        return suspendCancellableCoroutine { cancellableContinuation ->

            scope.launch {

                mappingOperations.forEach { operation ->
                    val result = operation.run(mappingContext)
                    val exception = result.exceptionOrNull()
                    if (exception != null) {
                        // Loading is cleared on both the failure path and the success path, and
                        // always before resuming. The context is therefore no longer loading once
                        // execute returns or throws.
                        mappingContext.setLoading(false)
                        cancellableContinuation.resumeWithException(exception)
                        // Leaving the launched block skips the remaining operations and keeps the
                        // continuation from being resumed a second time below.
                        return@launch
                    }
                }

                mappingContext.setLoading(false)
                cancellableContinuation.resume(Unit)
            }
        }
    }
}
