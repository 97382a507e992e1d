/*
 * Runs one single-view 2D mapping pass per call to acquireNextStep: it captures the next step,
 * reconstructs and interpolates LED positions from all steps so far, turns the result into a
 * layout, writes port settings and publishes the layout for preview. Every stage shares state
 * through MappingContext: the step list, the scanner state stream, the reconstruction flag and the
 * stored mapped layout. buildLayout always throws, so acquireNextStep is the only path here that
 * yields a layout.
 */
package com.dorvonix.mapping.acquisition

import com.android.app.datasource.api.mapper.CoordinateMapper
import com.dorvonix.mapping.fromSquareRanges
import com.dorvonix.mapping.analysis.StepAnalysisUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.interpolation.InterpolationUseCase
import com.dorvonix.mapping.layout.LayoutGeometryUseCase
import com.dorvonix.mapping.reconstruction.ReconstructionError
import com.dorvonix.mapping.reconstruction.ReconstructionUseCase
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.streaming.MapConfigUseCase
import com.android.app.entity.DeviceLayoutEntity

/**
 * Represents a use case to implement the mapping process for Single view 2D
 */
class MappingSingleViewUseCase(
    private val context: MappingContext,
    private var interpolation: InterpolationUseCase,
    private var layoutGeometry: LayoutGeometryUseCase,
    private var mapConfigUseCase: MapConfigUseCase,
    private var reconstruction: ReconstructionUseCase,
    private val factory: StepAcquisitionUseCaseFactory,
    private val coordinateMapper: CoordinateMapper,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingUseCase {
    /**
     * Built on first use from the injected factory and this context, so the factory is asked only
     * once per instance.
     */
    private val stepAcquisition by lazy {
        factory.useCase(context)
    }

    @Throws(
        MappingUseCase.Error.ObjectIsNotAvailableInCloud::class,
        StepAnalysisUseCase.Error.DidNotFindEnoughLeds::class,
        ReconstructionError.NotEnoughSteps::class,
    )
    override suspend fun acquireNextStep() {
        // If lastAcquiredStepIndex is 2, step 3 is acquired, and the same number is reported in
        // FramesProcessedSuccessfully.
        val nextSteps = context.lastAcquiredStepIndex + 1
        // The step is appended before reconstruction so reconstruct2d sees it; if acquire throws,
        // nothing is added or emitted.
        context.steps.add(stepAcquisition.acquire(nextSteps))
        context.scannerState.emit(ScannerState.FramesProcessedSuccessfully(nextSteps))
        context.reconstructionStarted()
        val reconstruct2d = reconstruction.reconstruct2d(context)
        val interpolateData = interpolation.interpolate(reconstruct2d)
        // A null normalizedCoords reaches the mapper as an empty string; aspectXZ is fixed at 1.0,
        // and deviceMac is set only when the entity has exactly one device, otherwise null.
        val mappedLayout = DeviceLayoutEntity.createNewLayout(
            coordinates = coordinateMapper.fromJson(interpolateData.result.normalizedCoords?.toString() ?: ""),
            synthesized = false,
            objectUuid = context.entity.uuid.toString(),
            aspectXY = interpolateData.result.aspectXY,
            aspectXZ = 1.0,
            source = if (context.strategy.is2d) "2d" else "3d",
            deviceMac = context.entity.devices().singleOrNull()?.macAddress,
            geometry = layoutGeometry.geometry2d(reconstruct2d.isPixelArt).getKey(),
            resolution = interpolateData.result.resolution,
        )
        // Port ranges are written before the layout is stored, so a failure here leaves the
        // previous mappedLayout in place and no preview is emitted.
        mapConfigUseCase.setMapConfigPorts(reconstruct2d.portRanges.fromSquareRanges(), context.entity)
        context.mappedLayout = mappedLayout
        // Emitted only after mappedLayout is stored, so preview consumers reading the context see
        // the same layout.
        context.scannerState.emit(ScannerState.PreparePreview(mappedLayout))
    }

    @Throws(MappingUseCase.Error.NotSupportedForSingleView::class)
    override suspend fun buildLayout() {
        throw MappingUseCase.Error.NotSupportedForSingleView()
    }
}
