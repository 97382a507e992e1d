/*
 * Builds the one-button error popup for a scanner state, or returns null when the state needs
 * none. alert checks shouldShowAlert first, then takes the icon, message and follow-up action from
 * the same state. Each private helper switches on the state type and, for feedback failures, on
 * the failure reason. The OK option runs the caller's onSelection and then the chosen action,
 * which either moves the MappingContext to the next step or cancels mapping.
 */
package com.dorvonix.mapping.scanner.errorHandling

import androidx.annotation.DrawableRes
import com.dorvonix.common.ResourceProvider
import com.dorvonix.designSystem.DSIcon
import com.dorvonix.designSystem.drawable
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.feedback.FeedbackGenerationFailureReason
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mappingflow.R
import com.dorvonix.models.dialogs.PopupDescriptor
import com.dorvonix.models.dialogs.PopupOption
import javax.inject.Inject

class ScannerErrorUseCase @Inject constructor(
    private val resourceProvider: ResourceProvider,
) {
    fun alert(
        state: ScannerState,
        context: MappingContext,
        onSelection: () -> Unit,
    ): PopupDescriptor? {

        val shouldDisplayPopup = shouldShowAlert(state)
        // Only InvalidCamera and FeedbackGenerationFailure states get past this check; every other
        // state returns null.
        if (shouldDisplayPopup.not()) return null

        // The action is chosen here but runs only when OK is pressed, against the same context.
        val action = alertAction(state, context)

        return PopupDescriptor(
            title = alertTitle(state),
            icon = alertIcon(state),
            message = alertMessage(state),
            options = listOf(
                PopupOption.ok {
                    // onSelection always runs first; for InvalidStep the action is null, so only
                    // onSelection runs.
                    onSelection()
                    action?.invoke()
                }
            )
        )
    }

    private fun alertTitle(state: ScannerState): String? {
        // Returns null for every state, so no popup gets a title.
        return null
    }

    @DrawableRes
    private fun alertIcon(state: ScannerState): Int {
        return when (state) {
            is ScannerState.InvalidCamera -> DSIcon.Error.drawable()
            is ScannerState.FeedbackGenerationFailure -> DSIcon.Error.drawable()
            else -> DSIcon.NoIcon.drawable()
        }
    }

    private fun alertMessage(state: ScannerState): String? {
        return when (state) {
            is ScannerState.InvalidCamera -> resourceProvider.getString(R.string.mapping_error_no_camera)
            is ScannerState.FeedbackGenerationFailure -> {
                // InvalidAsyncReconstructionStatus and Unknown share the generic unknown-error
                // text.
                when (state.reason) {
                    FeedbackGenerationFailureReason.InvalidStep -> resourceProvider.getString(R.string.mapping_error_feedback_step_invalidated)
                    FeedbackGenerationFailureReason.InvalidMapping -> resourceProvider.getString(R.string.mapping_error_reconstruction_feedback_failed_even_after_step_invalidation)
                    FeedbackGenerationFailureReason.InvalidAsyncReconstructionStatus -> resourceProvider.getString(R.string.mapping_error_feedback_generation_unknown_error)
                    FeedbackGenerationFailureReason.Unknown -> resourceProvider.getString(R.string.mapping_error_feedback_generation_unknown_error)
                }
            }

            else -> null
        }
    }

    private fun alertAction(
        state: ScannerState,
        context: MappingContext
    ): (() -> Unit)? {

        val onConfirmAsPerformingInvalidation = {
            context.readyToStartNextStep()
        }

        val onConfirmAsPerformingRestart = {
            context.cancelMapping()
        }

        // InvalidMapping and InvalidCamera cancel mapping, InvalidStep gets no action, and every
        // other state or reason moves the context to the next step.
        return when (state) {
            is ScannerState.FeedbackGenerationFailure -> {
                when (state.reason) {
                    FeedbackGenerationFailureReason.InvalidMapping -> onConfirmAsPerformingRestart
                    FeedbackGenerationFailureReason.InvalidStep -> null
                    else -> onConfirmAsPerformingInvalidation
                }
            }

            is ScannerState.InvalidCamera -> onConfirmAsPerformingRestart
            else -> onConfirmAsPerformingInvalidation
        }
    }

    /**
     * Each failure reason is listed explicitly, so this when must stay exhaustive over the
     * reasons, and any new reason needs a decision here.
     */
    private fun shouldShowAlert(state: ScannerState): Boolean {
        return when (state) {
            is ScannerState.InvalidCamera -> true
            is ScannerState.FeedbackGenerationFailure -> when (state.reason) {
                FeedbackGenerationFailureReason.InvalidStep -> true
                FeedbackGenerationFailureReason.InvalidMapping -> true
                FeedbackGenerationFailureReason.InvalidAsyncReconstructionStatus -> true
                FeedbackGenerationFailureReason.Unknown -> true
            }
            else -> false
        }
    }
}
