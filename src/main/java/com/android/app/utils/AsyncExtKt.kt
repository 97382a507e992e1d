/*
 * Fire-and-forget helpers that run work on a coroutine dispatcher, IO by default, after an
 * optional millisecond delay. Shorter overloads forward to the three delay-taking versions with a
 * delay of 0. Each call builds its own CoroutineScope, so the caller can neither cancel nor await
 * the work.
 */
@file:JvmName("AsyncExtKt")

package com.android.app.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun doAsync(task: Runnable) = doAsync(Dispatchers.IO, 0, task)

fun doAsync(task: () -> Unit) = doAsync(Dispatchers.IO, 0, task)

fun <T> doAsync(backgroundTask: () -> T, onComplete: ((value: T) -> Unit)?) =
    doAsync(Dispatchers.IO, 0, backgroundTask, onComplete)

fun doAsync(dispatcher: CoroutineDispatcher, task: Runnable) = doAsync(dispatcher, 0, task)

fun doAsync(dispatcher: CoroutineDispatcher, task: () -> Unit) = doAsync(dispatcher, 0, task)

fun <T> doAsync(
    dispatcher: CoroutineDispatcher,
    backgroundTask: () -> T,
    onComplete: ((value: T) -> Unit)?
) = doAsync(dispatcher, 0, backgroundTask, onComplete)

/**
 * onComplete runs on the dispatcher thread right after backgroundTask returns. When onComplete is
 * null, the safe call skips evaluating backgroundTask, so the work never runs.
 */
fun <T> doAsync(
    dispatcher: CoroutineDispatcher,
    delay: Long,
    backgroundTask: () -> T,
    onComplete: ((value: T) -> Unit)?
) {
    try {
        //new thread using Kotlin coroutine
        CoroutineScope(dispatcher).launch(dispatcher) {
            delay(delay)
            onComplete?.invoke(backgroundTask())
        }
    } catch (throwable: Throwable) {
        //in current thread
        onComplete?.invoke(backgroundTask())
    }
}

fun doAsync(dispatcher: CoroutineDispatcher, delay: Long, task: () -> Unit) {
    try {
        //new thread using Kotlin coroutine
        CoroutineScope(dispatcher).launch(dispatcher) {
            delay(delay)
            task()
        }
    } catch (throwable: Throwable) {
        //in current thread
        task()
    }
}

fun doAsync(dispatcher: CoroutineDispatcher, delay: Long, task: Runnable) {
    try {
        //new thread using Kotlin coroutine
        CoroutineScope(dispatcher).launch(dispatcher) {
            delay(delay)
            task.run()
        }
    } catch (throwable: Throwable) {
        //in current thread
        task.run()
    }
}
