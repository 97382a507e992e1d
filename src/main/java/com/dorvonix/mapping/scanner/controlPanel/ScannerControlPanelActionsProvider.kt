/*
 * Builds the control-panel buttons that the scanner offers for a given scanner state and mapping
 * context. Each ScannerAction pairs a title and button style with a predicate over ScannerState
 * and an action that launches work on this provider's own coroutine scope. actions() creates every
 * candidate for the context, keeps those whose predicate accepts the state, and sorts them by
 * their order for that state. Some actions first push a frame to the object through the streamer,
 * either a calibration pattern or the latest feedback, before telling the context to restart or
 * continue.
 */
package com.dorvonix.mapping.scanner.controlPanel

import com.dorvonix.common.ResourceProvider
import com.dorvonix.designSystem.CustomButtonStyle
import com.dorvonix.mapping.acquisition.MappingUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.patterns.MappingPatternsGenerationUseCase
import com.dorvonix.mapping.reconstruction.ReconstructionFeedbackUseCase
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.scanner.isPreviewReady
import com.dorvonix.mapping.scanner.thereIsAnError
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase
import com.dorvonix.mappingflow.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScannerControlPanelActionsProvider @Inject constructor(
    private val patterns: MappingPatternsGenerationUseCase,
    private val streamer: MappingObjectStreamingUseCase,
    private val resourceProvider: ResourceProvider,
    private val reconstructionFeedbackUseCase: ReconstructionFeedbackUseCase,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {

    /**
     * Launched actions run under this provider's own Job rather than a caller's scope, so they
     * continue after the button handler returns.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    private fun addMoreStepsDuringFeedback(context: MappingContext) = ScannerAction(
        title = resourceProvider.getString(R.string.mapping_add_more_steps),
        style = CustomButtonStyle.Primary,
        isAvailable = {
            when {
                // The isFinalizable check keeps this action and the one with enough steps from
                // both appearing: before finalizing is possible, adding steps is the primary
                // button.
                context.isFinalizable -> false
                !context.strategy.supportsMultiview -> false
                else -> it is ScannerState.ShowFeedback || it is ScannerState.FeedbackGenerationFailure
            }
        },
        action = {
            scope.launch { context.readyToStartNextStep() }
        },
    )

    private fun addMoreStepsDuringFeedbackWithEnoughSteps(context: MappingContext) = ScannerAction(
        title = resourceProvider.getString(R.string.mapping_add_more_steps),
        style = CustomButtonStyle.Secondary,
        isAvailable = {
            when {
                // Once the context is finalizable, adding steps drops to Secondary so that, in
                // ShowFeedback, startReconstruction is the Primary button.
                !context.isFinalizable -> false
                !context.strategy.supportsMultiview -> false
                else -> it is ScannerState.ShowFeedback || it is ScannerState.FeedbackGenerationFailure
            }
        },
        action = {
            scope.launch { context.readyToStartNextStep() }
        },
    )

    private fun addMoreStepsDuringPreview(context: MappingContext) = ScannerAction(
        title = resourceProvider.getString(R.string.mapping_preview_continue),
        style = CustomButtonStyle.Secondary,
        isAvailable = { it.isPreviewReady() && context.strategy.supportsMultiview },
        action = {
            scope.launch {
                // The context moves to the next step before the latest feedback is shown on the
                // object again.
                context.readyToStartNextStep()
                resendLatestFeedback(context)
            }
        },
    )

    private suspend fun resendLatestFeedback(context: MappingContext) = withContext(Dispatchers.Default) {
        // Either a missing latestFeedback or a null from safeGet only logs and sends nothing.
        val feedback = context.latestFeedback?.safeGet() ?: run {
            log("No feedback to send to the object")
            return@withContext
        }

        try {
            // A null frame becomes CouldNotGenerateFeedbackFrame, so the catch below logs it like
            // any other failure and nothing propagates to the action.
            val frame = reconstructionFeedbackUseCase.buildFrame(
                feedback.feedback, feedback.type, context.entity.ledProfile
            ) ?: throw MappingUseCase.Error.CouldNotGenerateFeedbackFrame()
            // The entity is put into real-time mode before the frame is sent, as in
            // sendCalibrationPattern.
            streamer.setRealTime(context.entity)
            streamer.send(frame, context.entity)
            log("Restored latest feedback on object")
        } catch (e: Exception) {
            logError("Could not restore latest feedback on object: ${e.localizedMessage}")
        }
    }

    private fun restartDuringPreview(context: MappingContext) = ScannerAction(
        title = resourceProvider.getString(R.string.mapping_preview_restart),
        style = CustomButtonStyle.Secondary,
        isAvailable = { it.isPreviewReady() && !context.strategy.supportsMultiview },
        action = {
            scope.launch {
                // sendCalibrationPattern catches its own errors, so restart runs even when the
                // pattern could not be generated or sent.
                sendCalibrationPattern(context)
                context.restart()
            }
        },
    )

    private fun saveLayout(context: MappingContext) = ScannerAction(
        title = resourceProvider.getString(R.string.mapping_preview_complete),
        isAvailable = { it.isPreviewReady() },
        action = { scope.launch { context.acceptLayout() } }
    )

    private suspend fun sendCalibrationPattern(context: MappingContext) {
        withContext(Dispatchers.Default) {
            try {
                val frame = patterns.calibrationPattern(
                    ledCount = context.entity.ledCount,
                    ledProfile = context.entity.ledProfile,
                    hasSquares = context.entity.containsSquares,
                )
                streamer.setRealTime(context.entity)
                // Local entities get the async local send; all others get the remote send.
                if (context.entity.isLocal) streamer.asyncSendLocal(frame, context.entity)
                else streamer.sendRemote(frame, context.entity, true)
                // Reached only if generating and sending the frame threw nothing.
                context.firstCalibrationFrameHandled = true
            } catch (e: Exception) {
                logError("Could not generate/send calibration pattern: $e")
            }
        }
    }

    private fun startReconstruction(context: MappingContext) = ScannerAction(
        title = resourceProvider.getString(R.string.mapping_start_reconstruction),
        style = CustomButtonStyle.Primary,
        isAvailable = { it is ScannerState.ShowFeedback && context.isFinalizable },
        action = { scope.launch { context.startReconstruction() } }
    )

    private fun tryAgain(context: MappingContext) = ScannerAction(
        title = resourceProvider.getString(R.string.mapping_error_try_again),
        isAvailable = { if (it is ScannerState.FeedbackGenerationFailure) false else it.thereIsAnError() },
        action = {
            scope.launch {
                // This predicate excludes FeedbackGenerationFailure, which the add-more-steps
                // actions cover; any other error state offers a retry with a fresh calibration
                // pattern.
                sendCalibrationPattern(context)
                context.restartCurrentStep()
            }
        },
    )

    // Pro users can only finalize once the first reconstruction has completed
    private val MappingContext.isFinalizable: Boolean get() {
        // With the minimum steps, a non-pro user is finalizable at once, a pro user only when
        // didCompleteFirstReconstruction is true; without the minimum steps neither is.
        val isFinalizable = !isProUser && hasMinimumRequiredSteps()
        val isFinalizableWithFeedback = isProUser && didCompleteFirstReconstruction && hasMinimumRequiredSteps()
        return isFinalizable || isFinalizableWithFeedback
    }

    /**
     * Filtering and sorting both use the same state, so the buttons shown and their order change
     * together as the state changes.
     */
    fun actions(state: ScannerState, context: MappingContext) = allActions(context)
        .filter { it.isAvailable(state) }
        .sortedBy { it.order(state) }

    /**
     * New ScannerAction instances, with titles read from resources, are built on every call to
     * actions().
     */
    private fun allActions(context: MappingContext) = listOf(
        saveLayout(context),
        startReconstruction(context),
        restartDuringPreview(context),
        addMoreStepsDuringPreview(context),
        addMoreStepsDuringFeedback(context),
        addMoreStepsDuringFeedbackWithEnoughSteps(context),
        tryAgain(context),
    )
}
