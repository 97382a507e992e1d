/*
 * Holds either a Success value or a Failure value; safeGet unwraps a Success and returns null for
 * a Failure.
 */
package com.dorvonix.entities.responses

sealed class TResult<out T, out E> {
    data class Success<T : Any>(val value: T): TResult<T, Nothing>()
    data class Failure<E : Any>(val value: E): TResult<Nothing, E>()

    fun safeGet(): T? {
        return if(this is Success) {
            this.value
        } else null
    }
}
