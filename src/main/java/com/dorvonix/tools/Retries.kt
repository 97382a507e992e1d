/*
 * Runs a suspending block that returns a TResult until it succeeds, the attempts run out, or
 * shouldRetry declines, waiting between failures for a jittered delay that grows by delayFactor
 * and is capped at maxDelay.
 */
package com.dorvonix.tools

import com.dorvonix.entities.responses.TResult
import kotlin.math.nextUp
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

suspend fun <T, E : Any> retryWithExponentialBackoff(
    maxAttempts: Int = 3,
    initialDelay: Duration = 500.milliseconds,
    delayFactor: Double = 2.0,
    maxDelay: Duration = 10.seconds,
    jitterFactor: Double = 0.25,
    onFailure: ((TResult.Failure<E>) -> Unit)? = null,
    shouldRetry: suspend (TResult.Failure<E>) -> Boolean = { true },
    block: suspend () -> TResult<T, E>
): TResult<T, E> {
    require(maxAttempts > 0) { "maxAttempts must be greater than 0" }

    var currentDelay = initialDelay
    var attempts = maxAttempts
    while (true) {
        val result = block()
        when (result) {
            is TResult.Success -> return result
            is TResult.Failure -> onFailure?.invoke(result)
        }
        attempts -= 1
        // With maxAttempts 3 the block runs at most three times with two waits; the cast holds
        // because Success already returned.
        if (attempts == 0 || !shouldRetry(result as TResult.Failure<E>)) {
            return result
        }
        // nextUp makes +jitterFactor reachable and keeps the range non-empty when jitterFactor is
        // 0.
        val jitter = Random.nextDouble(-jitterFactor, jitterFactor.nextUp())
        // The wait is currentDelay times (2 + jitter), so the default 500 ms gives 875 to 1125 ms.
        val delayWithJitter = (currentDelay + currentDelay * (1 + jitter)).coerceAtMost(maxDelay)
        delay(delayWithJitter)
        currentDelay *= delayFactor
    }
}
