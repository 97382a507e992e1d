/*
 * Checks TResult values: hasErrors returns true at the first Failure in a list, so an empty list
 * gives false and elements that are not TResult are skipped.
 */
package com.dorvonix.entities.responses

fun <E> List<E>.hasErrors(): Boolean {
    forEach {
        if(it is TResult.Failure<*>) {
            return true
        }
    }
    return false
}

fun <T, E> TResult<T, E>.isSuccess(): Boolean {
    return this is TResult.Success
}
