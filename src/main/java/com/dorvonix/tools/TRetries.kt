/*
 * Calls retryWithExponentialBackoff with its default delays, jitter and cap, and with no failure
 * callback.
 */
package com.dorvonix.tools

import com.dorvonix.entities.responses.TResult

suspend fun<T, E : Any> retry (
    maxAttempts: Int = 3,
    shouldRetry: suspend (TResult.Failure<E>) -> Boolean = { true },
    block: suspend () -> TResult<T, E>
) = retryWithExponentialBackoff(maxAttempts, shouldRetry = shouldRetry, block = block)
