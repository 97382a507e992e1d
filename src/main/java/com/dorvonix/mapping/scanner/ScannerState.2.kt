package com.dorvonix.mapping.scanner

import com.android.app.entity.DeviceLayoutEntity
import com.dorvonix.mapping.feedback.FeedbackGenerationFailureReason

/**
 * Sealed, so every exhaustive when over these states must handle a newly added subclass before it
 * compiles.
 */
sealed class ScannerState {
    data object Loading : ScannerState()
    data object InvalidCamera : ScannerState()
    data object Calibration : ScannerState()
    data class ReadyToStart(val stepIndex: Int) : ScannerState()
    data class Starting(val stepIndex: Int) : ScannerState()
    data class Countdown(val secondsLeft: Int) : ScannerState()
    data class FrameAcquisition(val frameIndex: Int, val requiredFrames: Int) : ScannerState()
    data class StepAcquisitionSuccessful(val stepIndex: Int) : ScannerState()
    /**
     * Throwable keeps identity equals, so this and the other error-carrying states compare equal
     * only when they wrap the same exception instance, even if messages match.
     */
    data class StepAcquisitionSetupFailed(val error: Throwable) : ScannerState()
    data object FramesProcessingInProgress : ScannerState()
    data class FramesProcessingFailure(val error: Throwable) : ScannerState()
    data class FramesProcessedSuccessfully(val stepIndex: Int) : ScannerState()
    data object ReconstructionRequested : ScannerState()
    data object ReconstructionInProgress : ScannerState()
    data class ReconstructionFailure(val error: Throwable) : ScannerState()
    data class GeneratingFeedback(val fromReconstruction: Boolean) : ScannerState()
    data class FeedbackGenerationFailure(val reason: FeedbackGenerationFailureReason) : ScannerState()
    data class PreparePreview(val layout: DeviceLayoutEntity) : ScannerState()
    data class ShowPreview(val layout: DeviceLayoutEntity) : ScannerState()
    data object ShowFeedback : ScannerState()
    data object Restart : ScannerState()
    data class Accepted(val layout: DeviceLayoutEntity) : ScannerState()
    data object UserCancelled : ScannerState()
}
