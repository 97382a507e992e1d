/*
 * Generates mapping feedback by sending the session's steps to a cloud reconstruction job and
 * waiting for its feedback result. The entry point asks MappingFeedbackTypeUseCase which type
 * applies, updates the context's scannerState so observers can follow progress, and then runs
 * either a plain feedback job or a reconstruction-based one. Failures on the reconstruction path
 * are recovered either by falling back to non-reconstruction feedback or by dropping the last step
 * and retrying, and both mutate the shared MappingContext.
 */
package com.dorvonix.mapping.feedback

import com.dorvonix.entities.responses.TResult
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.dependencies.MappingPreferencesRepository
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.reconstruction.CloudReconstructionOptions
import com.dorvonix.mapping.reconstruction.CloudReconstructionRepository
import com.dorvonix.mapping.reconstruction.ReconstructionData
import com.dorvonix.mapping.reconstruction.ReconstructionDataAdapter
import com.dorvonix.mapping.reconstruction.ReconstructionError
import com.dorvonix.mapping.reconstruction.ReconstructionJobStatusUseCase
import com.dorvonix.mapping.scanner.ScannerState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MappingFeedbackUseCase @Inject constructor(
    private val preferencesRepository: MappingPreferencesRepository,
    private val cloudReconstruction: CloudReconstructionRepository,
    private val adapter: ReconstructionDataAdapter,
    private val reconstructionResultUseCase: ReconstructionJobStatusUseCase,
    private val feedbackTypeUseCase: MappingFeedbackTypeUseCase,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {

    /**
     * Public entry point: runs on the IO dispatcher with no step removed yet and reconstruction
     * allowed.
     */
    suspend fun feedback(
        c: MappingContext
    ): TResult<ReconstructionFeedbackWithType, FeedbackGenerationFailureReason> =
        withContext(Dispatchers.IO) {
            feedback(c, true)
        }

    /**
     * The result type and scanner state depend on the chosen feedback type. The reconstruction
     * branch can recurse through the error handler and may throw
     * ReconstructionError.InvalidMapping instead of returning.
     */
    suspend fun feedback(
        c: MappingContext,
        didAlreadyRemoveLastStep: Boolean,
        fromReconstructionAvailable: Boolean
    ): TResult<ReconstructionFeedbackWithType, FeedbackGenerationFailureReason> =
        withContext(Dispatchers.IO) {
            log("Starting feedback generation...")
            when(feedbackTypeUseCase.feedbackType(c, fromReconstructionAvailable)) {
                ReconstructionData.FeedbackType.STANDARD -> {
                    // false marks a job that is not reconstruction-based; reconstructionFeedback
                    // sets true instead.
                    c.scannerState.value = ScannerState.GeneratingFeedback(false)
                    asyncFeedback(c, ReconstructionData.FeedbackType.STANDARD)
                }
                ReconstructionData.FeedbackType.SIMPLE -> {
                    c.scannerState.value = ScannerState.GeneratingFeedback(false)
                    asyncFeedback(c, ReconstructionData.FeedbackType.SIMPLE)
                }
                ReconstructionData.FeedbackType.RECONSTRUCTION -> {
                    reconstructionFeedback(c, didAlreadyRemoveLastStep)
                }
            }
        }

    /**
     * Always starts with didAlreadyRemoveLastStep false; both the public entry point and the
     * fallback retry use it.
     */
    private suspend fun feedback(
        context: MappingContext,
        fromReconstructionAvailable: Boolean
    ): TResult<ReconstructionFeedbackWithType, FeedbackGenerationFailureReason> =
        feedback(
            c = context,
            didAlreadyRemoveLastStep = false,
            fromReconstructionAvailable = fromReconstructionAvailable
        )

    private suspend fun reconstructionFeedback(
        c: MappingContext,
        didAlreadyRemoveLastStep: Boolean
    ): TResult<ReconstructionFeedbackWithType, FeedbackGenerationFailureReason> = try {
        c.scannerState.value = ScannerState.GeneratingFeedback(true)
        // Same job as asyncFeedback except that feedbackFromReconstruct is true; both read the gap
        // size from preferences on each call.
        val job = cloudReconstruction.startReconstructionJob(
            payload = adapter.adaptSession(steps = c.steps, context = c),
            meta = adapter.adaptMeta(context = c),
            options = CloudReconstructionOptions(
                objectUuid = c.entity.uuid,
                feedback = true,
                feedbackFromReconstruct = true,
                feedbackValidGapSize = feedbackValidGapSize(),
                twoDStitching = false,
                floor = false
            )
        )
        val simulationResults = reconstructionResultUseCase.getFeedback(job)
        val mappingSimulationResults = ReconstructionFeedbackWithType(
            feedback = simulationResults,
            type = ReconstructionData.FeedbackType.RECONSTRUCTION
        )
        // Set only after a successful result; the error handler uses it to choose between falling
        // back to plain feedback and blaming the last step.
        c.didCompleteFirstReconstruction = true
        TResult.Success(mappingSimulationResults)
    } catch (e: Throwable) {
        // Unlike asyncFeedback, which turns any error into Failure(Unknown), errors here go to
        // recovery, which may retry or throw.
        handleReconstructionFeedbackError(
            error = e,
            context = c,
            didAlreadyRemoveLastStep = didAlreadyRemoveLastStep
        )
    }

    private suspend fun asyncFeedback(
        context: MappingContext,
        type: ReconstructionData.FeedbackType
    ): TResult<ReconstructionFeedbackWithType, FeedbackGenerationFailureReason> = try {
        val job = cloudReconstruction.startReconstructionJob(
            payload = adapter.adaptSession(steps = context.steps, context = context),
            meta = adapter.adaptMeta(context = context),
            options = CloudReconstructionOptions(
                objectUuid = context.entity.uuid,
                feedback = true,
                feedbackFromReconstruct = false,
                feedbackValidGapSize = feedbackValidGapSize(),
                twoDStitching = false,
                floor = false
            )
        )
        val simulationResults = reconstructionResultUseCase.getFeedback(job)
        val mappingSimulationResults = ReconstructionFeedbackWithType(
            feedback = simulationResults,
            type = type
        )
        TResult.Success(mappingSimulationResults)
    } catch (e: Throwable) {
        logError("Error generating feedback: $e")
        TResult.Failure(FeedbackGenerationFailureReason.Unknown)
    }

    private fun feedbackValidGapSize(): Int = preferencesRepository.feedbackValidGapSize

    /**
     * Recovery chain: before any reconstruction has succeeded, a failure retries with
     * reconstruction disallowed, which yields STANDARD or SIMPLE feedback. After one has
     * succeeded, the first failure removes the last step and retries with didAlreadyRemoveLastStep
     * true. If that retry also fails, the state becomes InvalidMapping and the exception
     * propagates, so at most one step is removed per call chain.
     */
    private suspend fun handleReconstructionFeedbackError(
        error: Throwable,
        context: MappingContext,
        didAlreadyRemoveLastStep: Boolean
    ): TResult<ReconstructionFeedbackWithType, FeedbackGenerationFailureReason> {
        logError("Failed to generate reconstruction feedback: $error")
        return if (!context.didCompleteFirstReconstruction) {
            // Retry as if no reconstruction were available yet
            context.scannerState.value = ScannerState.GeneratingFeedback(false)
            delay(200L)
            feedback(context, false)
        } else if (didAlreadyRemoveLastStep) {
            context.scannerState.value =
                ScannerState.FeedbackGenerationFailure(FeedbackGenerationFailureReason.InvalidMapping)
            delay(200L)
            // Thrown from inside the catch handler, so reconstructionFeedback does not catch it
            // and it reaches the caller of feedback.
            throw ReconstructionError.InvalidMapping()
        } else {
            context.scannerState.value =
                ScannerState.FeedbackGenerationFailure(FeedbackGenerationFailureReason.InvalidStep)
            delay(200L)
            // Assuming to lose the last step
            context.removeLastStep()
            // After the removal the step count may fall below the strategy's threshold, in which
            // case the retry picks SIMPLE instead of RECONSTRUCTION.
            feedback(context, true, true)
        }
    }
}
