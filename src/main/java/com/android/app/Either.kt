/*
 * Result type where Success wraps a value and Error wraps a Throwable; Error is typed as Nothing,
 * so it fits any Either.
 */
package com.android.app

sealed class Either<out V> {
    data class Success<out V>(val data: V) : Either<V>()
    data class Error(val error: Throwable) : Either<Nothing>()

    companion object {
        fun <V> success(value: V): Either<V> = Success(value)
        fun error(throwable: Throwable): Either<Nothing> = Error(throwable)
    }
}
