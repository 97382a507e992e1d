/*
 * Maps each scanner state to the status text shown during scanning, and to whether an inline
 * activity indicator goes with it. Strings are read through the resource provider. Both methods
 * fall back to a default for states they do not list: null text and no indicator.
 */
package com.dorvonix.mapping.scanner.message

import com.dorvonix.common.ResourceProvider
import com.dorvonix.mapping.feedback.FeedbackGenerationFailureReason
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mappingflow.R
import javax.inject.Inject

class ScannerMessageUseCase @Inject constructor(
    private val resourceProvider: ResourceProvider,
) {
    /**
     * Returns null for unlisted states and for feedback failures other than invalid step.
     * ReadyToStart formats stepIndex + 1, so an index of 0 shows as step 1.
     */
    fun message(state: ScannerState): String? = when (state) {
        is ScannerState.PreparePreview -> string(R.string.mapping_preview_compiling_message)
        is ScannerState.ReadyToStart -> string(
            resId = R.string.mapping_state_ready_to_start_step,
            value = state.stepIndex + 1,
        )
        is ScannerState.Countdown -> string(R.string.mapping_keep_phone_steady)
        is ScannerState.FrameAcquisition -> string(R.string.mapping_state_frame_acquisition)
        is ScannerState.FeedbackGenerationFailure -> when (state.reason) {
            // An invalid-step failure reuses the processing-frames text, and
            // showInlineActivityIndicator also returns true for it. It therefore looks the same as
            // FramesProcessingInProgress.
            FeedbackGenerationFailureReason.InvalidStep -> string(R.string.mapping_state_processing_frames)
            else -> null
        }
        is ScannerState.Calibration -> string(R.string.mapping_state_calibration)
        is ScannerState.FramesProcessingInProgress -> string(R.string.mapping_state_processing_frames)
        is ScannerState.ReconstructionInProgress -> string(R.string.mapping_state_reconstruction_in_progress)
        is ScannerState.GeneratingFeedback -> if (state.fromReconstruction) {
            string(R.string.mapping_state_feedback_generation)
        } else {
            string(R.string.mapping_state_reconstruction_feedback_generation)
        }
        else -> null
    }

    /**
     * True for the five working states listed and for invalid-step failures. Every other state,
     * including failures with any other reason, gives false.
     */
    fun showInlineActivityIndicator(state: ScannerState): Boolean = when (state) {
        is ScannerState.FramesProcessingInProgress,
        is ScannerState.ReconstructionInProgress,
        is ScannerState.Calibration,
        is ScannerState.GeneratingFeedback,
        is ScannerState.PreparePreview -> true
        is ScannerState.FeedbackGenerationFailure -> when (state.reason) {
            FeedbackGenerationFailureReason.InvalidStep -> true
            else -> false
        }
        else -> false
    }

    private fun string(resId: Int): String = resourceProvider.getString(resId)

    /**
     * Passes one integer format argument to the resource provider. Only the ReadyToStart step
     * number uses it.
     */
    private fun string(resId: Int, value: Int): String = resourceProvider.getString(resId, value)
}
