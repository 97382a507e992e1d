/*
 * Chooses step acquisition per context: the injected remote use case when is4gMapping is true,
 * otherwise the local one, returning the same instances on each call.
 */
package com.dorvonix.mapping.acquisition

import com.dorvonix.mapping.context.MappingContext
import javax.inject.Inject

class StepAcquisitionUseCaseFactory @Inject constructor(
    private val remoteAcquisition: RemoteStepAcquisitionUseCase,
    private val localAcquisition: LocalStepAcquisitionUseCase
) {
    fun useCase(context: MappingContext): StepAcquisitionUseCase {
        return if (context.is4gMapping) remoteAcquisition else localAcquisition
    }
}
