/*
 * Maps a list through a suspending block run concurrently on a dispatcher, IO by default, keeping
 * results in input order; a failing block cancels the rest.
 */
package com.dorvonix.ext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

object CoroutinesExt {
    suspend fun <T, R> List<T>.parallelRun(
        blockSize: Int,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        block: suspend (T) -> R
    ): List<R> = coroutineScope {
        val result = mutableListOf<R>()
        // Batches run in sequence: 7 items with blockSize 3 give batches of 3, 3 and 1, each
        // awaited before the next starts.
        chunked(blockSize).forEach {
            result.addAll(
                it.map { value ->
                    async(dispatcher) {
                        block(value)
                    }
                }.awaitAll()
            )
        }
        result
    }

    suspend fun <T, R> List<T>.parallelRun(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        block: suspend (T) -> R
    ): List<R> = coroutineScope {
        map {
            async(dispatcher) {
                block(it)
            }
        }.awaitAll()
    }
}
