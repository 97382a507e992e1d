/*
 * Models each phase of a scan as one ScannerState subtype, with extension helpers that read it.
 * Some subtypes carry data: a zero-based step index, frame counters, a failure cause or the
 * resulting layout. The helpers extract these values, turn the state into a flag, or build a
 * readable text, so each check on a state is a single call.
 */
package com.dorvonix.mapping.scanner

import com.android.app.entity.DeviceLayoutEntity
import com.dorvonix.mapping.feedback.FeedbackGenerationFailureReason

/**
 * Matches every subtype with no else branch, so a new ScannerState subtype will not compile until
 * a line is added here. Indexes are zero-based and shown plus one: ReadyToStart(0) gives "Ready to
 * start step 1", and FrameAcquisition(2, 5) gives "Acquiring frame 3 of 5". Accepted shows 0 leds
 * when the layout has null coordinates.
 */
public fun ScannerState.description(): String {
    return when (this) {
        is ScannerState.Loading -> "Loading..."

        is ScannerState.ReadyToStart -> "Ready to start step ${stepIndex + 1}"
        is ScannerState.Starting -> "Starting step ${stepIndex + 1}"
        is ScannerState.Calibration -> "Calibration"
        is ScannerState.Countdown -> "Countdown $secondsLeft..."
        is ScannerState.FrameAcquisition -> "Acquiring frame ${frameIndex + 1} of $requiredFrames"
        is ScannerState.FramesProcessingInProgress -> "Frames processing in progress..."
        is ScannerState.FramesProcessingFailure -> "Failed to process frames: $error"
        is ScannerState.FramesProcessedSuccessfully -> "Frames Processed Successfully"
        is ScannerState.StepAcquisitionSetupFailed -> "Step acquisition setup failed: $error"
        is ScannerState.StepAcquisitionSuccessful -> "Step Acquired Successfully"
        is ScannerState.ReconstructionRequested -> "Reconstruction Requested..."
        is ScannerState.ReconstructionInProgress -> "Reconstruction in progress..."
        is ScannerState.ReconstructionFailure -> "Reconstruction failed: $error"
        is ScannerState.GeneratingFeedback -> "Feedback ${if (fromReconstruction) "from reconstruction " else ""}generation in progress"
        is ScannerState.ShowFeedback -> "Show Feedback"
        is ScannerState.FeedbackGenerationFailure -> "Feedback generation failed: $reason"
        is ScannerState.InvalidCamera -> "Could not detect a valid camera on this phone"
        is ScannerState.PreparePreview -> "Preparing Preview..."
        is ScannerState.ShowPreview -> "Show Preview"
        is ScannerState.Accepted -> "Layout Accepted (${layout.coordinates?.size ?: 0} leds)"
        is ScannerState.Restart -> "Restarting..."
        is ScannerState.UserCancelled -> "Cancelled by user"
    }
}

/**
 * Only PreparePreview, ShowPreview and Accepted hold a layout, so every other state yields null.
 */
public fun ScannerState.resultLayout(): DeviceLayoutEntity? {
    return when (this) {
        is ScannerState.PreparePreview -> layout
        is ScannerState.ShowPreview -> layout
        is ScannerState.Accepted -> layout
        else -> null
    }
}

public fun ScannerState.isReadyToStart(): Boolean {
    return this is ScannerState.ReadyToStart
}

/**
 * Uses the same test as isReadyToStart, so mapping is enabled only in ReadyToStart.
 */
public fun ScannerState.isMappingEnabled(): Boolean {
    return this is ScannerState.ReadyToStart
}

public fun ScannerState.isPreviewReady(): Boolean {
    return this is ScannerState.ShowPreview
}

/**
 * Returns the zero-based step for the four states that carry one; Countdown, FrameAcquisition and
 * all the others return null.
 */
public fun ScannerState.stepIndex(): Int? {
    return when (this) {
        is ScannerState.ReadyToStart -> stepIndex
        is ScannerState.Starting -> stepIndex
        is ScannerState.FramesProcessedSuccessfully -> stepIndex
        is ScannerState.StepAcquisitionSuccessful -> stepIndex
        else -> null
    }
}

/**
 * True only for the four failure states that hold an error or reason; InvalidCamera and
 * UserCancelled give false. ScannerAcquisitionControlsUseCase.visible hides the controls for these
 * same four.
 */
public fun ScannerState.thereIsAnError(): Boolean {
    return when (this) {
        is ScannerState.FramesProcessingFailure -> true
        is ScannerState.ReconstructionFailure -> true
        is ScannerState.FeedbackGenerationFailure -> true
        is ScannerState.StepAcquisitionSetupFailed -> true
        else -> false
    }
}

/**
 * Phases without data are data objects and phases with data are data classes, so states with equal
 * fields compare equal.
 */
sealed class ScannerState {
    data object Loading : ScannerState()
    data object InvalidCamera : ScannerState()
    data object Calibration : ScannerState()
    data class ReadyToStart(val stepIndex: Int) : ScannerState()
    data class Starting(val stepIndex: Int) : ScannerState()
    data class Countdown(val secondsLeft: Int) : ScannerState()
    /**
     * frameIndex is zero-based and is divided by requiredFrames to give progress.
     */
    data class FrameAcquisition(val frameIndex: Int, val requiredFrames: Int) : ScannerState()
    data class StepAcquisitionSuccessful(val stepIndex: Int) : ScannerState()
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
