/*
 * Sets out the contract each mapping strategy implements: acquireNextStep adds and processes one
 * step, and buildLayout produces the final layout; both suspend. Failures are a sealed Error
 * hierarchy, so a `when` over Error can cover every case without an else branch.
 */
package com.dorvonix.mapping.acquisition

import com.dorvonix.mapping.analysis.StepAnalysisUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.interpolation.InterpolationUseCase
import com.dorvonix.mapping.reconstruction.ReconstructionError

/**
 * Represents a use case to implement the mapping process for each strategy.
 */
interface MappingUseCase : MappingLoggable {
    /**
     * Extends Exception so these cases can be thrown from the suspend functions and caught by
     * type.
     */
    sealed class Error : Exception() {
        class CouldNotAcquireFrame : Error()

        class ObjectIsNotAvailableInCloud : Error()

        class CouldNotFindReconstructionStrategy : Error()

        class ReconstructionFailed : Error()

        class CouldNotGenerateFeedbackFrame : Error()

        class NotSupportedForSingleView : Error()
    }

    /**
     * Acquires the next step and processes it.
     */
    @Throws(
        Error.CouldNotGenerateFeedbackFrame::class,
        Error.ObjectIsNotAvailableInCloud::class,
        StepAnalysisUseCase.Error.DidNotFindEnoughLeds::class,
        ReconstructionError.NotEnoughSteps::class,
    )
    suspend fun acquireNextStep()

    @Throws(
        Error.CouldNotFindReconstructionStrategy::class,
        Error.NotSupportedForSingleView::class,
        Error.ReconstructionFailed::class,
        InterpolationUseCase.Error.InterpolationFailed::class,
        ReconstructionError.InvalidAsyncReconstructionStatus::class,
    )
    /**
     * The single-view implementation always throws NotSupportedForSingleView here, so callers must
     * not rely on it for that strategy.
     */
    suspend fun buildLayout()
}
