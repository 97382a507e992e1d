/*
 * Runs one local mapping step. It calibrates, counts down, and records camera settings and
 * metadata. For each frame it streams a pattern to the entity, waits, then captures a camera frame
 * with fresh metadata into a shared list. After capture it unlocks the camera and pushes the
 * buffered frames into a MappingVideoAnalyzer, processes them, and runs scene analysis to build a
 * MappingStep. The frames list is reset at the start of each acquire call and must be filled by
 * acquireFrames before pushFrames reads it.
 */
package com.dorvonix.mapping.acquisition

import android.app.Application
import com.dorvonix.mapping.analysis.MappingVideoAnalyzer
import com.dorvonix.mapping.analysis.StepAnalysisUseCase
import com.dorvonix.mapping.camera.MappingFrame
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.metadata.MappingCameraSettingsProvider
import com.dorvonix.mapping.metadata.MappingMetadataProvider
import com.dorvonix.mapping.models.MappingStep
import com.dorvonix.mapping.orientation.MappingOrientationService
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase
import com.dorvonix.utility.precisetime.PreciseClockService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LocalStepAcquisitionUseCase @Inject constructor(
    private val application: Application,
    private val context: MappingContext,
    private val camera: CameraAcquisitionUseCase,
    private val cameraCalibration: CameraCalibrationUseCase,
    private val cameraSettingsProvider: MappingCameraSettingsProvider,
    private val metadata: MappingMetadataProvider,
    private val stepAnalyzer: StepAnalysisUseCase,
    private val stepVibrations: StepVibrationsUseCase,
    private val objectStreamingUseCase: MappingObjectStreamingUseCase,
    private val orientationService: MappingOrientationService,
    private val preciseClockService: PreciseClockService,
    override val diagnostics: MappingDiagnosticsUseCase
) : StepAcquisitionUseCase,
    MappingLoggable {

    /**
     * Holds only the current step's frames, because acquire replaces it with a new list;
     * acquireFrame appends to it and pushFrames reads it.
     */
    private var frames: MutableList<MappingFrame> = mutableListOf()

    @Suppress("TooGenericExceptionCaught")
    @Throws(StepAnalysisUseCase.Error.DidNotFindEnoughLeds::class)
    override suspend fun acquire(stepIndex: Int): MappingStep {
        // stepIndex is zero-based and the log shows it one-based, so index 0 logs "step 1".
        log("Starting acquisition of step ${stepIndex + 1}...")
        frames = mutableListOf()

        // Configure.

        context.setDeviceRotation(true)

        // Countdown.

        cameraCalibration.startCalibrationLocal(context)
        // Absolute countdown deadline: a countdownDuration of 3 adds 3000 to the current
        // precise-clock time.
        val countdownTimeMs =
            preciseClockService.currentTime().time + (context.countdownDuration * 1000L)
        log("Scheduled countdown")
        context.countdown.start(countdownTimeMs, context)
        log("Countdown ended")

        // Prepare.

        val cameraSettings = cameraSettingsProvider.cameraSettings(context)
        // Step-level metadata, read once; it goes into the result and supplies the orientation for
        // scene analysis.
        val acquisitionMetadata = metadata.acquisitionMetadata(context)

        stepVibrations.checkStabilizationRequired(context)

        // requiresStabilizer is true only when tripodDetected is explicitly false; a null value
        // gives false.
        diagnostics.settingsCaptured(
            step = stepIndex,
            camera = cameraSettings,
            metadata = acquisitionMetadata,
            requiresStabilizer = context.tripodDetected == false
        )

        // Analysis.

        val videoAnalyzer = MappingVideoAnalyzer(
            application,
            context,
            cameraSettings,
            isRemoteAcquisition = false,
            orientationService = orientationService,
            diagnostics = diagnostics
        )

        try {

            // Frames acquisition and analysis.

            acquireFrames(stepIndex, videoAnalyzer, context)

            // These run only after every frame is captured, so the camera stays locked for the
            // whole step.
            cameraCalibration.unlockCamera(context)
            context.frameProcessingStarted()
            context.setDeviceRotation(false)

            // Frames enter the analyzer only after capture ends, and processFrames then works on
            // all of them.
            pushFrames(videoAnalyzer)

            val rawFrames = videoAnalyzer.processFrames()
            val orientation = acquisitionMetadata.orientation
            val sceneTask = stepAnalyzer.scene(rawFrames, orientation, context)

            return MappingStep(
                result = rawFrames,
                cameraSettings = cameraSettings,
                metadata = acquisitionMetadata,
                scene = sceneTask
            )
        } finally {
            // Runs after a normal return or any exception thrown in the try block, so the analyzer
            // is torn down either way.
            videoAnalyzer.teardown()
        }
    }

    private suspend fun acquireFrames(
        step: Int,
        videoAnalyzer: MappingVideoAnalyzer,
        context: MappingContext
    ) = withContext(Dispatchers.IO) {
        // Called once, before any pattern is sent.
        objectStreamingUseCase.setRealTime(context.entity)

        // Frames are captured strictly in index order; if framesPerStep returns 0, nothing is
        // captured.
        for (index in 0 until videoAnalyzer.framesPerStep()) {
            acquireFrame(index, step, videoAnalyzer, context)
        }
    }

    private suspend fun acquireFrame(
        index: Int,
        step: Int,
        videoAnalyzer: MappingVideoAnalyzer,
        context: MappingContext
    ) {
        // Stream.

        val framesPerStep = videoAnalyzer.framesPerStep()
        context.acquiringFrame(index, framesPerStep, step)
        // The pattern for this index is sent before the capture, so each stored frame pairs with
        // the pattern of the same index.
        val pattern = videoAnalyzer.patternFrame(index)
        objectStreamingUseCase.sendLocal(pattern, context.entity)

        // Wait 200 ms before capturing the frame.

        delay(timeMillis = 200)

        // Acquire.

        val cameraFrame = camera.acquire(context)
        // Re-read for every frame, so each frame carries the state at its own capture time rather
        // than the step-level metadata.
        val metadata = metadata.acquisitionMetadata(context)
        val frame = MappingFrame(
            cameraFrame = cameraFrame,
            meta = metadata,
            frameIndex = index,
            stepIndex = step
        )

        // Collect the frame.

        frames.add(frame)
    }

    private suspend fun pushFrames(videoAnalyzer: MappingVideoAnalyzer) {
        withContext(Dispatchers.Default) {
            // Frames are logged and pushed in list order, which is capture order.
            frames.forEach { frame ->
                diagnostics.captured(frame)
                videoAnalyzer.push(frame)
            }
        }
    }
}
