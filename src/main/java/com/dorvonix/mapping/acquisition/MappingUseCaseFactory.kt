/*
 * Chooses the MappingUseCase implementation that fits a context's mapping strategy and builds it
 * with the dependencies this factory received by constructor injection. The factory keeps no state
 * of its own beyond those dependencies, so each call returns a new use case bound to the context
 * it was given. The single-view use case takes only a subset of the dependencies; the feedback,
 * object streaming and reconstruction feedback use cases are passed to the multi-view one alone.
 */
package com.dorvonix.mapping.acquisition

import com.android.app.datasource.api.mapper.CoordinateMapper
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.feedback.MappingFeedbackUseCase
import com.dorvonix.mapping.interpolation.InterpolationUseCase
import com.dorvonix.mapping.layout.LayoutGeometryUseCase
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.reconstruction.ReconstructionFeedbackUseCase
import com.dorvonix.mapping.reconstruction.ReconstructionUseCase
import com.dorvonix.mapping.streaming.MapConfigUseCase
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase
import javax.inject.Inject

class MappingUseCaseFactory @Inject constructor(
    private val interpolation: InterpolationUseCase,
    private val layoutGeometry: LayoutGeometryUseCase,
    private val mapConfigUseCase: MapConfigUseCase,
    private val reconstruction: ReconstructionUseCase,
    private val feedbackUseCase: MappingFeedbackUseCase,
    private val objectStreamingUseCase: MappingObjectStreamingUseCase,
    private val reconstructionFeedbackUseCase: ReconstructionFeedbackUseCase,
    private val stepAcquisitionUseCaseFactory: StepAcquisitionUseCaseFactory,
    private val coordinateMapper: CoordinateMapper,
    private val diagnostics: MappingDiagnosticsUseCase,
) {
    /**
     * Only TWO_D_SINGLE_VIEW selects single view; every other strategy value, including any added
     * later, falls through to the multi-view use case.
     */
    fun mappingUseCase(context: MappingContext): MappingUseCase =
        when (context.strategy) {
            // Arguments are positional, so their order must match each constructor's parameter
            // list; the two lists order reconstruction and mapConfigUseCase differently.
            MappingStrategy.TWO_D_SINGLE_VIEW -> MappingSingleViewUseCase(
                context,
                interpolation,
                layoutGeometry,
                mapConfigUseCase,
                reconstruction,
                stepAcquisitionUseCaseFactory,
                coordinateMapper,
                diagnostics,
            )
            else -> MappingMultiViewUseCase(
                context,
                feedbackUseCase,
                interpolation,
                layoutGeometry,
                reconstruction,
                mapConfigUseCase,
                objectStreamingUseCase,
                reconstructionFeedbackUseCase,
                stepAcquisitionUseCaseFactory,
                coordinateMapper,
                diagnostics,
            )
        }
}
