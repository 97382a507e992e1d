/*
 * Runs a scanning flow by reacting to each scanner state published on the shared context. For
 * every state change it first locks or unlocks screen orientation, then runs the matching action:
 * acquiring a step, building a layout, restarting the camera session, restarting from a step, or
 * finishing. Failures from acquisition or reconstruction are turned into failure states and
 * emitted back into the same state stream, so the handler reacts to them on a later pass. The
 * screen learns of completion or cancellation only through scannerResult.
 */
package com.dorvonix.mapping.scanner.screen

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dorvonix.ext.FlowExt.onEachAsync
import com.dorvonix.mapping.acquisition.MappingUseCase
import com.dorvonix.mapping.acquisition.MappingUseCaseFactory
import com.dorvonix.mapping.analysis.MappingVideoAnalyzer
import com.dorvonix.mapping.analysis.StepAnalysisUseCase
import com.dorvonix.mapping.connectivity.MappingConnectivityUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.errorHandling.MappingError
import com.dorvonix.mapping.operations.MappingOperationShowReferenceFrame
import com.dorvonix.mapping.orientation.OrientationLockService
import com.dorvonix.mapping.reconstruction.ReconstructionError
import com.dorvonix.mapping.scanner.ScannerResult
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.streaming.MapConfigUseCase
import com.dorvonix.mapping.ui.base.BaseMappingViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn

@HiltViewModel
class ScannerScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val context: MappingContext,
    private val orientationLockService: OrientationLockService,
    private val mapConfigUseCase: MapConfigUseCase,
    private val connectivityUseCase: MappingConnectivityUseCase,
    private val mappingUseCaseFactory: MappingUseCaseFactory,
    private val sendCalibrationFrame: MappingOperationShowReferenceFrame,
    override val diagnostics: MappingDiagnosticsUseCase,
) : BaseMappingViewModel(), MappingLoggable {

    /**
     * Created on first use, which is acquiring a step or starting reconstruction, and bound to the
     * same context whose states drive this class.
     */
    private val mappingUseCase: MappingUseCase by lazy {
        mappingUseCaseFactory.mappingUseCase(context)
    }

    val startCamera = context.startCamera

    /**
     * With no replay and no extra buffer, emit suspends until current collectors take the value,
     * and results emitted while nothing collects are lost.
     */
    private val _scannerResult = MutableSharedFlow<ScannerResult>()
    val scannerResult = _scannerResult.asSharedFlow()

    suspend fun startCameraSession(lifecycleOwner: LifecycleOwner) {
        context.cameraSession.start(lifecycleOwner, context.camera)
    }

    init {
        // Orientation is applied before the state's action runs, and collection lives in
        // viewModelScope so it ends when the view model is cleared.
        context.scannerState.onEachAsync(viewModelScope) { state ->
            handleOrientation(state)
            handle(state)
        }.launchIn(viewModelScope)
    }

    /**
     * States with no branch are ignored. For Restart, if the last acquired step index is 2,
     * scanning restarts at step 3.
     */
    private suspend fun handle(state: ScannerState) {

        log("State changed to: $state")
        when (state) {
            is ScannerState.Starting -> acquireNextStep()
            is ScannerState.ReadyToStart -> readyToStart(state.stepIndex)
            is ScannerState.ReconstructionRequested -> startReconstruction()
            is ScannerState.ReconstructionFailure -> context.startCameraSession()
            is ScannerState.ShowFeedback -> context.startCameraSession()
            is ScannerState.FramesProcessingFailure -> context.startCameraSession()
            is ScannerState.Restart -> restart(context.lastAcquiredStepIndex + 1)
            is ScannerState.Accepted -> complete()
            is ScannerState.UserCancelled -> cancelMapping()
            else -> Unit
        }
    }

    private suspend fun acquireNextStep() {

        // A connectivity failure skips acquisition entirely and moves the context back to
        // ready-to-start, so the user can try the step again.
        try {
            connectivityUseCase.ensureConnectivity(context)
        } catch (error: MappingError) {
            handleMappingError(error)
            context.readyToStartNextStep()
            return
        }
        try {
            mappingUseCase.acquireNextStep()
        } catch (error: Exception) {
            // Any acquisition exception becomes a failure state, which this handler then reacts to
            // by restarting the camera session. If emitting it throws a MappingError, the flow
            // falls back to ready-to-start instead.
            try {
                context.scannerState.emit(nextScannerState(error))
            } catch (error: MappingError) {
                handleMappingError(error)
                context.readyToStartNextStep()
            }
        }
    }

    private suspend fun startReconstruction() {
        // Unlike acquisition, an error while emitting the failure state here is not caught and
        // leaves this method.
        try {
            mappingUseCase.buildLayout()
        } catch (error: Exception) {
            context.scannerState.emit(nextScannerState(error))
        }
    }

    private fun handleMappingError(error: MappingError) {
        when (error) {
            else -> Unit
        }
    }

    private fun handleOrientation(state: ScannerState) {
        // Only ReadyToStart and ShowPreview allow free rotation. Every other state locks
        // orientation.
        when (state) {
            is ScannerState.ReadyToStart,
            is ScannerState.ShowPreview,
            -> orientationLockService.unlock()
            else -> orientationLockService.lock()
        }
    }

    /**
     * Reconstruction errors of kind Unknown or InvalidAsyncReconstructionStatus, and
     * ReconstructionFailed from the use case, yield ReconstructionFailure. Analysis errors yield
     * FramesProcessingFailure. Anything else is logged with its stack trace and also treated as a
     * frames failure.
     */
    private fun nextScannerState(error: Throwable): ScannerState {
        return when (error) {
            is StepAnalysisUseCase.Error -> ScannerState.FramesProcessingFailure(error)
            is MappingVideoAnalyzer.Error -> ScannerState.FramesProcessingFailure(error)
            is ReconstructionError -> when (error) {
                is ReconstructionError.Unknown, is ReconstructionError.InvalidAsyncReconstructionStatus ->
                    ScannerState.ReconstructionFailure(error)
                else -> {
                    logError("Unknown error! ${error.stackTraceToString()}")
                    ScannerState.FramesProcessingFailure(error)
                }
            }
            is MappingUseCase.Error.ReconstructionFailed -> ScannerState.ReconstructionFailure(error)
            else -> {
                logError("Unknown error! ${error.stackTraceToString()}")
                ScannerState.FramesProcessingFailure(error)
            }
        }
    }

    private suspend fun complete() {
        _scannerResult.emit(ScannerResult.Completed)
    }

    private suspend fun readyToStart(stepIndex: Int) {
        // The calibration frame is sent only before the first step. For stepIndex 1, the camera
        // session starts directly.
        if (stepIndex == 0)
            sendCalibrationFrame.run(context)

        context.startCameraSession()
    }

    private suspend fun cancelMapping() {
        // A failure to restore ports is logged and swallowed, so the cancelled result is still
        // emitted.
        try {
            restoreMapConfigPorts()
        } catch (error: Exception) {
            logError("Failed to restore map config ports: $error")
        }

        _scannerResult.emit(ScannerResult.UserCancelled)
    }

    private suspend fun restoreMapConfigPorts() {
        // When the context holds no saved ports, nothing is restored.
        context.mapConfigPorts?.let { mapConfigUseCase.setMapConfigPorts(it, context.entity) }
    }

    /**
     * Delegates to the context, which publishes the states that drive the restarted scan.
     */
    private suspend fun restart(step: Int) = context.restart(step)
}
