/*
 * Runs the calibration phase of a mapping. It emits the Calibration scanner state and sets the
 * camera to automatic configuration. When needed, it sends the object a calibration pattern sized
 * by the expected LED count, in real-time mode. A background coroutine then waits out the
 * calibration time and locks the camera parameters. The local and remote entry points differ only
 * in the wait they derive from the countdown, and the remote one also suspends three more seconds.
 */
package com.dorvonix.mapping.acquisition

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.patterns.MappingPatternsGenerationUseCase
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraCalibrationUseCase @Inject constructor(
    private val frameLedCountUseCase: MappingObjectFrameLedCountUseCase,
    private val objectStreamingUseCase: MappingObjectStreamingUseCase,
    private val patterns: MappingPatternsGenerationUseCase,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {

    /**
     * This scope is never cancelled here, so a pending lock still runs after the calling coroutine
     * returns or is cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * True when steps are pending or the first calibration frame is not yet handled; only then is
     * a new pattern sent.
     */
    private fun MappingContext.requiresReferenceFrame(): Boolean {
        return steps.isNotEmpty() || !firstCalibrationFrameHandled
    }

    private suspend fun startCalibration(calibrationTime: Int, context: MappingContext) {
        context.scannerState.emit(ScannerState.Calibration)
        unlockCamera(context)
        if (context.requiresReferenceFrame()) {
            context.firstCalibrationFrameHandled = false
            log("Sending calibration frame to device...")
            val frame = patterns.calibrationPattern(
                frameLedCountUseCase.expectedLedCount(context),
                context.entity.ledProfile,
                context.entity.containsSquares,
            )
            objectStreamingUseCase.setRealTime(context.entity)
            objectStreamingUseCase.send(frame, context.entity)
            log("Calibration frame sent")
        } else {
            log("Calibration frame already displayed on the object")
        }

        // Camera parameters are locked once the calibration time has elapsed
        scope.launch {
            try {
                // Seconds to milliseconds: with a countdown of 5, local waits 4 s (4000 ms) and
                // remote waits 7 s (7000 ms).
                delay((calibrationTime * 1000).toLong())
                log("Locking camera params...")
                context.cameraSession.setAutomaticConfiguration(false)
                log("Camera calibration completed!")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logError("Error during camera calibration: $e")
            }
        }
    }

    /**
     * Starts calibration with a countdown one second shorter than the context's countdown.
     */
    suspend fun startCalibrationLocal(context: MappingContext) {
        startCalibration(context.countdownDuration - 1, context)
    }

    /**
     * Starts calibration with a countdown two seconds longer than the context's countdown,
     * then waits three more seconds.
     */
    suspend fun startCalibrationRemote(context: MappingContext) {
        startCalibration(context.countdownDuration + 2, context)
        // The lock runs in the background, so this only holds the caller three seconds longer and
        // does not wait for the lock.
        delay(3 * 1000L)
    }

    fun unlockCamera(context: MappingContext) {
        log("Setting camera params to auto...")
        context.cameraSession.setAutomaticConfiguration(true)
    }
}
