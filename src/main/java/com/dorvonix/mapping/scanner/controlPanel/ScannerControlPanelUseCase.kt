/*
 * Turns a ScannerState into the contents of the scanner control panel: its buttons, title,
 * message, info tip, visibility and whether the feedback legend or the preview is showing. The
 * buttons come from actionsProvider, given the state and the shared MappingContext. The texts are
 * string resources chosen by the state's type. The flags are plain checks on the state. No method
 * here reads or writes state that another method uses, so callers may call them in any order.
 */
package com.dorvonix.mapping.scanner.controlPanel

import com.dorvonix.common.ResourceProvider
import com.dorvonix.designSystem.ButtonDescriptor
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.feedback.FeedbackGenerationFailureReason
import com.dorvonix.mapping.reconstruction.ReconstructionError
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mappingflow.R

import javax.inject.Inject

class ScannerControlPanelUseCase @Inject constructor(
    private val context: MappingContext,
    private var actionsProvider: ScannerControlPanelActionsProvider,
    private val resourceProvider: ResourceProvider,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {

    /**
     * Buttons keep the order in which the provider returns the actions, one ButtonDescriptor per
     * action; an empty action list gives no buttons.
     */
    fun buttons(state: ScannerState): List<ButtonDescriptor> = actionsProvider
        .actions(state, context)
        .map { it.buttonDescriptor() }

    /**
     * Only two states carry a tip; every other state, failures included, gives null.
     */
    fun info(state: ScannerState): String? = when (state) {
        is ScannerState.ShowFeedback ->
            resourceProvider.getString(R.string.mapping_feedback_info_box_tip)

        is ScannerState.FramesProcessingFailure ->
            resourceProvider.getString(R.string.mapping_step_acquisition_info_message)

        else ->
            null
    }

    fun isShowPreview(state: ScannerState) = state is ScannerState.ShowPreview

    /**
     * Failures caused by an invalid mapping hide the panel: a FramesProcessingFailure whose error
     * is ReconstructionError.InvalidMapping gives false. A FeedbackGenerationFailure with reason
     * InvalidStep also gives false, while any other reason gives true. Any state not listed here
     * gives false.
     */
    fun isVisible(
        state: ScannerState,
    ): Boolean = when (state) {
        is ScannerState.ReconstructionFailure ->
            true

        is ScannerState.FramesProcessingFailure ->
            state.error !is ReconstructionError.InvalidMapping

        is ScannerState.StepAcquisitionSetupFailed ->
            true

        is ScannerState.FeedbackGenerationFailure ->
            state.reason != FeedbackGenerationFailureReason.InvalidMapping &&
                state.reason != FeedbackGenerationFailureReason.InvalidStep

        is ScannerState.ShowFeedback -> true

        is ScannerState.ShowPreview -> true

        else ->
            false
    }

    /**
     * ShowFeedback is visible but gets no message here; its text comes from title and info
     * instead.
     */
    fun message(
        state: ScannerState,
    ): String? = when (state) {
        is ScannerState.ReconstructionFailure ->
            resourceProvider.getString(R.string.mapping_error_reconstruction_failure_message)

        is ScannerState.FramesProcessingFailure ->
            resourceProvider.getString(R.string.mapping_step_acquisition_error_message)

        is ScannerState.StepAcquisitionSetupFailed ->
            resourceProvider.getString(R.string.mapping_error_step_setup_failed)

        is ScannerState.FeedbackGenerationFailure ->
            resourceProvider.getString(R.string.mapping_feedback_not_available)

        is ScannerState.ShowPreview ->
            resourceProvider.getString(R.string.mapping_preview_message)

        else ->
            null
    }

    fun showFeedbackLegend(
        state: ScannerState,
    ) = state is ScannerState.ShowFeedback

    /**
     * FramesProcessingFailure and StepAcquisitionSetupFailed share one title.
     * FeedbackGenerationFailure has a message but no title.
     */
    fun title(
        state: ScannerState,
    ): String? = when (state) {
        is ScannerState.ReconstructionFailure ->
            resourceProvider.getString(R.string.mapping_error_reconstruction_failure_title)

        is ScannerState.FramesProcessingFailure,
        is ScannerState.StepAcquisitionSetupFailed,
        ->
            resourceProvider.getString(R.string.mapping_step_acquisition_error_title)

        is ScannerState.ShowPreview ->
            resourceProvider.getString(R.string.mapping_preview_title)

        is ScannerState.ShowFeedback ->
            resourceProvider.getString(R.string.mapping_feedback_legend_title)

        else ->
            null
    }
}
