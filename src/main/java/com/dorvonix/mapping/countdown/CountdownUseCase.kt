/*
 * Counts down to a target time, writing the whole seconds left into the mapping context's scanner
 * state once a second, and keeps the caller of start suspended until the countdown ends. start
 * parks a cancellable continuation and schedules a timer task. invalidate resumes that
 * continuation and cancels the timer, whether the timer reaches zero, the calling coroutine is
 * cancelled or another caller stops it. Both fields are shared across those paths, and invalidate
 * is synchronized.
 */
package com.dorvonix.mapping.countdown

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.utility.precisetime.PreciseClockService

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlin.concurrent.timer
import kotlin.coroutines.resume
import kotlin.math.floor

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class CountdownUseCase @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase,
    private val preciseClockService: PreciseClockService
) : MappingLoggable {

    private var timer: Timer? = null
    private var continuation: CancellableContinuation<Unit>? = null

    /**
     * Invalidate and cancel a running countdown.
     */
    @Synchronized
    fun invalidate() {
        // Resuming first lets start return; clearing both fields makes a repeated invalidate do
        // nothing.
        continuation?.resume(Unit)
        continuation = null
        timer?.cancel()
        timer = null
    }

    suspend fun start(
        finalTime: Long,
        context: MappingContext
    ) {
        suspendCancellableCoroutine<Unit> { coroutine ->
            continuation = coroutine
            timer = java.util.Timer().apply {
                scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        // Milliseconds are divided by a double, so 5,400 ms left gives 5.4,
                        // floored to Countdown(5); at 400 ms left the floor is 0 and the countdown
                        // ends.
                        val remaining = (finalTime - preciseClockService.currentTime().time) / 1000.toDouble()
                        val value = floor(remaining).toInt()
                        if (value <= 0) {
                            invalidate()
                        } else {
                            context.scannerState.value = ScannerState.Countdown(value)
                        }
                    }
                }, 0, 1000)
            }
            coroutine.invokeOnCancellation { invalidate() }
        }
    }
}
