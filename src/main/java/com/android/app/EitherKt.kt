/*
 * Turns suspend calls and flows into Either values and chains them: an Error passes through map,
 * flatMap and apply unchanged, while fold, onErrorReturn and the on-callbacks read either branch.
 */
@file:JvmName("EitherKt")

package com.android.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

suspend fun <T> catchEither(defaultValue: T? = null, dsRequest: suspend () -> T): Either<T> {
    return try {
        Either.success(dsRequest())
    } catch (e: Throwable) {
        // A non-null default hides the failure and becomes a Success; with no default, the caught
        // exception is returned as an Error.
        if (defaultValue != null) {
            Either.Success(defaultValue)
        } else {
            Either.error(e)
        }
    }
}

fun <V, V2> Either<V>.flatMap(f: (V) -> Either<V2>): Either<V2> = when (this) {
    is Either.Error -> this
    is Either.Success -> f(data)
}

fun <V, V2> Either<V>.map(f: (V) -> V2): Either<V2> = when (this) {
    is Either.Error -> this
    is Either.Success -> Either.Success(f(data))
}

/**
 * Applies a wrapped function to a wrapped value; if both are errors the function's Error wins, so
 * Error(a).apply(Error(b)) gives Error(a).
 */
fun <V, V2> Either<(V) -> V2>.apply(f: Either<V>): Either<V2> = when (this) {
    is Either.Error -> this
    is Either.Success -> when (f) {
        is Either.Error -> f
        is Either.Success -> Either.Success(data(f.data))
    }
}

fun <V, A> Either<V>.fold(e: (Throwable) -> A, v: (V) -> A): A = when (this) {
    is Either.Error -> e(this.error)
    is Either.Success -> v(this.data)
}

fun <V> Either<V>.onSuccess(block: (V) -> Unit): Either<V> {
    if (this is Either.Success) block(this.data)
    return this
}

fun <V> Either<V>.onError(block: (Throwable) -> Unit): Either<V> {
    if (this is Either.Error) block(this.error)
    return this
}

fun <V> Either<V>.onErrorReturn(e: (Throwable) -> V): V = when (this) {
    is Either.Error -> e(this.error)
    is Either.Success -> this.data
}

fun <V> Either<V>.mapError(f: (Throwable) -> Throwable): Either<V> = when (this) {
    is Either.Error -> Either.Error(f(this.error))
    is Either.Success -> this
}

suspend fun <T> runEither(block: suspend () -> T): Either<T> {
    return try {
        Either.success(block())
    } catch (e: Throwable) {
        Either.error(e)
    }
}

fun <T> Flow<T>.toEither(): Flow<Either<T>> = this.map<T, Either<T>> {
    Either.success(it)
}.catch {
    emit(Either.error(it))
}
