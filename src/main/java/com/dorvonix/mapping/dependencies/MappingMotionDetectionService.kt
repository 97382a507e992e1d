/*
 * Turns motion and vibration detectors on and off in step with the scanner state flow. bind starts
 * them at once, then collects scanner state on the main dispatcher. handle stops them on an
 * invalid camera, frames in progress or user cancellation, and restarts them on loading, ready or
 * either frame-processing outcome. isStarted keeps a start or stop from repeating. teardown
 * cancels the collecting scope and stops the detectors; the scope is never recreated, so a bind
 * after teardown collects nothing.
 */
package com.dorvonix.mapping.dependencies

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.utility.sensors.MotionDetectionService
import com.dorvonix.utility.sensors.VibrationDetectionService

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MappingMotionDetectionService @Inject constructor(
    private val motionDetectionService: MotionDetectionService,
    private val vibrationService: VibrationDetectionService,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {

    /**
     * Passed to the motion detector as is; the vibration detector gets 1.5 times this.
     */
    private val motionSamples = 60

    private var scannerStateJob: Job? = null

    private suspend fun handle(state: ScannerState) {
        // States in neither list, such as Countdown, leave the detectors as they are.
        if (isStarted && shouldStop(state)) {
            stopDetectors()
            isStarted = false
        } else if (!isStarted && shouldStart(state)) {
            startDetectors()
            isStarted = true
        }
    }

    private fun shouldStart(state: ScannerState) =
        state is ScannerState.Loading ||
        state is ScannerState.FramesProcessingFailure ||
        state is ScannerState.FramesProcessedSuccessfully ||
        state is ScannerState.ReadyToStart

    private fun shouldStop(state: ScannerState) = state is ScannerState.InvalidCamera ||
        state is ScannerState.FramesProcessingInProgress ||
        state is ScannerState.UserCancelled

    private var isStarted: Boolean = false

    private fun startDetectors() {
        motionDetectionService.start(motionSamples)
        // (60 * 1.5f).toInt() gives 90.
        vibrationService.start((motionSamples * 1.5f).toInt())
    }

    private suspend fun stopDetectors() {
        vibrationService.stop()
        motionDetectionService.stopAll()
    }

    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    fun bind(context: MappingContext) {
        startDetectors()
        isStarted = true
        // Detectors are already on, so a first emitted state such as Loading does not start them
        // twice.
        context.scannerState.onEach(::handle)
            .launchIn(scope)
    }

    fun currentAcceleration() = motionDetectionService.currentAcceleration()

    fun currentAttitude() = motionDetectionService.currentAttitude()

    fun currentRotation() = motionDetectionService.currentRotation()

    fun currentVibrations() = vibrationService.currentStatus()

    fun observeVibrations() = vibrationService.status()

    suspend fun teardown() {
        log("Tearing down...")
        scope.cancel()
        stopDetectors()
        scannerStateJob?.cancel()
    }
}
