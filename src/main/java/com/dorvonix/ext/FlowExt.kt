/*
 * Runs an action for each flow element in its own coroutine of a given scope, without collection
 * waiting for it.
 */
package com.dorvonix.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

object FlowExt {
    fun <T> Flow<T>.onEachAsync(
        scope: CoroutineScope,
        action: suspend (T) -> Unit
    ): Flow<T> = onEach { value -> scope.launch { action(value) } }
}
