/*
 * Drives a mapping session over one shared MappingContext. Each acquireNextStep call appends a
 * step, emits scanner states and streams a feedback frame to the devices; buildLayout later turns
 * the collected steps into a device layout. To do so, buildLayout reconstructs by strategy,
 * interpolates to the LED count and maps the normalized coordinates into entities. It then writes
 * port configuration and stores the layout on the context. Progress is reported through
 * context.scannerState, and reconstruction or frame-building failures are thrown as MappingUseCase
 * errors.
 */
package com.dorvonix.mapping.acquisition

import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.entity.DeviceLayoutEntity
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mapping.fromSquareRanges
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.feedback.FeedbackGenerationFailureReason
import com.dorvonix.mapping.feedback.MappingFeedbackUseCase
import com.dorvonix.mapping.feedback.ReconstructionFeedbackWithType
import com.dorvonix.mapping.interpolation.InterpolationUseCase
import com.dorvonix.mapping.layout.LayoutGeometryUseCase
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.reconstruction.ReconstructionFeedbackUseCase
import com.dorvonix.mapping.reconstruction.ReconstructionResult
import com.dorvonix.mapping.reconstruction.ReconstructionUseCase
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.streaming.MapConfigUseCase
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase

/**
 * Orchestrates the full dorvonix mapping, from step acquisition, to layout generation & streaming.
 */
class MappingMultiViewUseCase(
    private val context: MappingContext,
    private val feedbackUseCase: MappingFeedbackUseCase,
    private val interpolation: InterpolationUseCase,
    private val layoutGeometry: LayoutGeometryUseCase,
    private val reconstruction: ReconstructionUseCase,
    private val mapConfigUseCase: MapConfigUseCase,
    private val objectStreamingUseCase: MappingObjectStreamingUseCase,
    private val reconstructionFeedbackUseCase: ReconstructionFeedbackUseCase,
    private val stepAcquisitionUseCaseFactory: StepAcquisitionUseCaseFactory,
    private val coordinateMapper: CoordinateMapper,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingUseCase, MappingLoggable {

    /// Created on first usage
    private val stepAcquisition: StepAcquisitionUseCase by lazy {
        // The factory is called once, on first access, with the same context this class holds.
        stepAcquisitionUseCaseFactory.useCase(context = context)
    }

    /// LOGIC

    private suspend fun reconstructionResult(): ReconstructionResult {
        // Only these three strategies are handled; any other value throws before any
        // reconstruction runs.
        val result = when (context.strategy) {
            MappingStrategy.THREE_D_MULTI_VIEW -> reconstruction.reconstruct3d(context)
            MappingStrategy.TWO_D_STITCHING -> reconstruction.reconstruct2dStitching(context)
            MappingStrategy.FLOOR -> reconstruction.reconstructFloor(context)
            else -> throw MappingUseCase.Error.CouldNotFindReconstructionStrategy()
        }
        // A null from the chosen reconstruction becomes ReconstructionFailed, so callers never
        // receive null.
        return result ?: throw MappingUseCase.Error.ReconstructionFailed()
    }

    /**
     * A null frame throws, but streaming errors are only logged, so a lost frame does not abort
     * the step.
     */
    private suspend fun sendFrame(feedback: ReconstructionFeedbackWithType) {
        val ledProfile = context.entity.ledProfile
        val frame = reconstructionFeedbackUseCase.buildFrame(feedback.feedback, feedback.type, ledProfile)
            ?: throw MappingUseCase.Error.CouldNotGenerateFeedbackFrame()

        try {
            // Real-time mode is set before every send for the same entity.
            objectStreamingUseCase.setRealTime(entity = context.entity)
            objectStreamingUseCase.send(frame = frame, entity = context.entity)
        } catch (e: Exception) {
            logError("Failed to send feedback frame: ${e.localizedMessage}")
        }
    }

    /**
     * The step index is unused; feedback is derived from the context alone.
     */
    private suspend fun showFeedback(@Suppress("UNUSED_PARAMETER") stepIndex: Int) {
        /// We request feedback from the feedback use case to identify the state of the dorvonix mapping:
        val result = feedbackUseCase.feedback(c = context)
        // Stored before branching, so the context holds the latest feedback even when it is a
        // failure.
        context.latestFeedback = result
        when (result) {
            /// In case of success, we can send a frame to the devices:
            is TResult.Success<ReconstructionFeedbackWithType> -> {
                sendFrame(result.value)
                // Emitted only after sendFrame returns; if frame building throws, this state is
                // skipped.
                context.scannerState.emit(ScannerState.ShowFeedback)
            }
            /// In case of failure, we error.
            is TResult.Failure<FeedbackGenerationFailureReason> -> {
                context.scannerState.emit(ScannerState.FeedbackGenerationFailure(result.value))
            }
        }
    }

    /// PUBLIC ACCESS

    override suspend fun acquireNextStep() {
        // One past the last acquired step, e.g. a last index of 2 gives step 3.
        val stepIndex = context.lastAcquiredStepIndex + 1
        context.steps.add(stepAcquisition.acquire(stepIndex = stepIndex))
        // These states are emitted only after acquire returns and the step is stored; an exception
        // from acquire skips them and the feedback.
        context.scannerState.emit(ScannerState.FramesProcessedSuccessfully(stepIndex = stepIndex))
        context.scannerState.emit(ScannerState.StepAcquisitionSuccessful(stepIndex = stepIndex))

        /// Sends feedback frame after step acquisition:
        showFeedback(stepIndex = stepIndex)
    }

    override suspend fun buildLayout() {
        // Marked before reconstructing, so the start is recorded even if reconstruction then
        // throws.
        context.reconstructionStarted()

        // This local name shadows the reconstruction property for the rest of the method.
        val reconstruction = reconstructionResult()

        /// Interpolates the resulting positions to fit the given LED count:
        val interpolation = interpolation.interpolate(
            reconstructionResult = reconstruction,
            ledCount = context.entity.ledCount,
            cameraResolution = context.cameraSession.resolution,
            mappingType = context.strategy.value,
        )

        /// Converting the normalized JSON coordinates to coordinate entities:
        val devices = coordinateMapper.fromJson(interpolation.result.normalizedCoords?.toString() ?: "")

        // For 2D strategies the XZ aspect is fixed at 1.0 and the source tag is "2d".
        val is2d = context.strategy.is2d
        // A MAC is attached only when the entity has exactly one device; with zero or several it
        // is null.
        val singleDeviceMacAddress = context.entity.devices()
            .takeIf { devices -> devices.size == 1 }?.first()?.macAddress

        val layout = DeviceLayoutEntity.createNewLayout(
            coordinates = devices,
            synthesized = false,
            objectUuid = context.entity.uuid.toString(),
            aspectXY = interpolation.result.aspectXY,
            aspectXZ = if (is2d) 1.0 else interpolation.result.aspectXZ,
            source = if (is2d) "2d" else "3d",
            deviceMac = singleDeviceMacAddress,
            geometry = layoutGeometry.geometry(
                objectShape = context.objectShape ,
                strategy = context.strategy
            ).getKey(),
            resolution = interpolation.result.resolution,
        )

        /// hydrating port map configuration
        val ports = interpolation.portRanges.fromSquareRanges()
        // Port ranges are written before the layout is stored, so a throw here leaves the previous
        // mappedLayout in place.
        mapConfigUseCase.setMapConfigPorts(configs = ports, entity = context.entity)

        context.mappedLayout = layout

        // Emitted last, once the layout is already available on the context.
        context.scannerState.emit(ScannerState.PreparePreview(layout = layout))
    }
}
