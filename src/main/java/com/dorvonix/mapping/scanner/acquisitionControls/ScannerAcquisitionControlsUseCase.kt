/*
 * Turns a ScannerState into the progress fraction and visibility that the acquisition controls
 * use.
 */
package com.dorvonix.mapping.scanner.acquisitionControls

import com.dorvonix.mapping.scanner.ScannerState

import javax.inject.Inject

public class ScannerAcquisitionControlsUseCase @Inject constructor() {

    /**
     * For FrameAcquisition, returns frameIndex over requiredFrames, so frame 2 of 3 gives about
     * 0.667; every other state gives 0.
     */
    public fun progress(state: ScannerState): Float {
        return when (state) {
            is ScannerState.FrameAcquisition ->
                state.frameIndex / state.requiredFrames.toFloat()
            else -> 0f
        }
    }

    /**
     * Hides the controls for ShowPreview and the four failure states.
     */
    public fun visible(state: ScannerState): Boolean = when (state) {
        is ScannerState.ShowPreview -> false
        is ScannerState.ReconstructionFailure -> false
        is ScannerState.FramesProcessingFailure -> false
        is ScannerState.StepAcquisitionSetupFailed -> false
        is ScannerState.FeedbackGenerationFailure -> false
        else -> true
    }
}
