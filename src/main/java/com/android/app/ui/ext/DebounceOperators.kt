/*
 * Wraps a callback in a returned lambda that limits how often it runs, each wrapper keeping its
 * own captured Job. debounce restarts a timer on every value, while throttleFirst runs a value at
 * once and ignores later ones until its pause ends.
 */
package com.android.app.ui.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Cancels the pending call on each new value and runs only the last one after the interval. */
fun <T> debounce(
    getInterval: () -> Long,
    coroutineScope: CoroutineScope,
    destinationFunction: suspend (T) -> Unit,
): (T) -> Unit {
    // Only the newest value survives, because each call cancels the job left here by the previous
    // call.
    var debounceJob: Job? = null

    return { param: T ->
        debounceJob?.cancel()

        debounceJob = coroutineScope.launch {
            // The interval is read per call; with 300 ms, values at 0 and 100 ms run only the
            // second, at 400 ms.
            delay(getInterval())
            destinationFunction(param)
        }
    }
}


fun <T> throttleFirst(
    skipMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var throttleJob: Job? = null
    return { param: T ->
        if (throttleJob?.isCompleted != false) {
            // The job stays active through the delay after the call, so values arriving within
            // skipMs are dropped.
            throttleJob = coroutineScope.launch {
                destinationFunction(param)
                delay(skipMs)
            }
        }
    }
}
