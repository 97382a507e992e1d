/*
 * Acquires one mapping step by index, declaring errors for an object that is missing from the
 * cloud or for too few LEDs found.
 */
package com.dorvonix.mapping.acquisition

import com.dorvonix.mapping.analysis.StepAnalysisUseCase
import com.dorvonix.mapping.models.MappingStep

interface StepAcquisitionUseCase {
    @Throws(
        MappingUseCase.Error.ObjectIsNotAvailableInCloud::class,
        StepAnalysisUseCase.Error.DidNotFindEnoughLeds::class
    )
    suspend fun acquire(stepIndex: Int): MappingStep
}
