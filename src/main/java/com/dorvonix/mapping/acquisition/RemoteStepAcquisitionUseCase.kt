/*
 * Runs one remotely timed mapping step and turns it into a MappingStep. It syncs the precise clock
 * and calibrates the camera, then tells the device, through its cloud id, to enter LED mapping
 * mode at a whole-second start time. Frame capture and an on-screen countdown are aimed at that
 * same start time. After capture finishes it unlocks the camera, switches the LEDs off, analyzes
 * the frames and builds the scene. Timestamped log lines are formatted and emitted on a single
 * background thread, and the date formatter is shared under a lock.
 */
package com.dorvonix.mapping.acquisition

import android.app.Application

import com.android.app.di.ApplicationScope
import com.android.app.entity.DeviceLedModeEntity
import com.dorvonix.mapping.analysis.MappingVideoAnalyzer
import com.dorvonix.mapping.analysis.StepAnalysisUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.metadata.MappingCameraSettingsProvider
import com.dorvonix.mapping.metadata.MappingMetadataProvider
import com.dorvonix.mapping.models.MappingStep
import com.dorvonix.mapping.orientation.MappingOrientationService
import com.dorvonix.repository.DeviceRuntimeRepository
import com.dorvonix.utility.precisetime.PreciseClockService

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import javax.inject.Inject

import kotlin.math.ceil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemoteStepAcquisitionUseCase @Inject constructor(
    @ApplicationScope
    private val externalScope: CoroutineScope,
    private val application: Application,
    private val context: MappingContext,
    private val cameraCalibration: CameraCalibrationUseCase,
    private val cameraSettings: MappingCameraSettingsProvider,
    private val metadata: MappingMetadataProvider,
    private val preciseClock: PreciseClockService,
    private val framesAcquisition: RemoteStepFramesAcquisition,
    private val stepAnalyzer: StepAnalysisUseCase,
    private val stepVibrations: StepVibrationsUseCase,
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val orientationService: MappingOrientationService,
    override val diagnostics: MappingDiagnosticsUseCase
) : StepAcquisitionUseCase, MappingLoggable {

    /**
     * One worker thread, so queued log lines come out in the order they were submitted.
     */
    private val logQueue: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * SimpleDateFormat is not thread-safe, so this single lazy instance is only used inside the
     * synchronized block in formatLogTime.
     */
    private val logDateFormatter by lazy {
        SimpleDateFormat("HH:mm:ss.SSS").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private fun logWithPreciseTime(message: String) {
        log(preciseClock.currentTime(), message)
    }

    private fun formatLogTime(date: Date): String =
        synchronized(logDateFormatter) { logDateFormatter.format(date) }

    /**
     * Here delay is in seconds, and the result is the next whole second at least that far ahead.
     * For example, 12,345,678 ms with delay 3 gives ceil(12348.678) = 12349, so the result is
     * 12,349,000 ms.
     */
    private fun nextAvailableStartTime(delay: Int): Long {
        val currentTime = preciseClock.currentTime().time
        val nextSeconds = ceil(currentTime / 1000.0 + delay)
        return (nextSeconds * 1000).toLong()
    }

    /**
     * Throws ObjectIsNotAvailableInCloud when the entity has no remoteId. The LED mode gets the
     * start time in seconds, while the returned Date keeps milliseconds for frame capture and the
     * countdown.
     */
    private suspend fun scheduleFrames(context: MappingContext): Date {
        val cloudId = context.entity.remoteId ?: throw MappingUseCase.Error.ObjectIsNotAvailableInCloud()
        val scheduledAt = nextAvailableStartTime(context.countdownDuration)
        val date = Date(scheduledAt)

        val mode = DeviceLedModeEntity.getEmptyLedMode(
            mode = DeviceLedModeEntity.Mode.MAPPING,
            time = scheduledAt / 1000
        )
        deviceRuntimeRepository.setLedMode(cloudId, mode)
        return date
    }

    /**
     * Launched in the application scope, so acquire does not suspend on switching the entity off.
     */
    private fun turnOffLeds() {
        externalScope.launch {
            context.entity.switchOff()
        }
    }

    override suspend fun acquire(stepIndex: Int): MappingStep {
        log("Starting acquisition of step ${stepIndex + 1}...")
        // The clock is synced before any currentTime read, so the scheduled start and the log
        // timestamps use the synced time.
        preciseClock.sync()

        context.setDeviceRotation(true)

        cameraCalibration.startCalibrationRemote(context)
        logWithPreciseTime("Done with camera calibration")

        val settings = cameraSettings.cameraSettings(context)
        val analyzer = MappingVideoAnalyzer(
            application, context, settings, true,
            orientationService,
            diagnostics
        )

        // Both teardowns run whether scheduling, countdown, waiting, processing or analysis
        // succeeds or throws.
        return try {
            val date = scheduleFrames(context)
            logWithPreciseTime("Scheduled mapping at ${formatLogTime(date)} - ${date.time}")

            logWithPreciseTime("Frame acquisition started...")
            // Capture is started before the countdown runs, so it is already set up for the
            // scheduled date.
            framesAcquisition.start(date, stepIndex, analyzer, context)

            logWithPreciseTime("Scheduled countdown to ${formatLogTime(date)} - ${date.time}")
            context.countdown.start(date.time, context)
            logWithPreciseTime("Countdown ended")

            // This local shadows the metadata provider; its orientation is passed to scene
            // analysis below.
            val metadata = metadata.acquisitionMetadata(context)

            stepVibrations.checkStabilizationRequired(context)

            // The last argument is true when no tripod was detected.
            diagnostics.settingsCaptured(stepIndex, settings, metadata, !context.tripodDetected)

            logWithPreciseTime("Ready to acquire frames")
            // Suspends until capture completes; only then are the camera unlocked, the LEDs turned
            // off and device rotation released.
            framesAcquisition.waitForCompletion()

            cameraCalibration.unlockCamera(context)
            context.frameProcessingStarted()
            turnOffLeds()
            context.setDeviceRotation(false)

            framesAcquisition.pushFrames()
            val analysis = analyzer.processFrames()
            val scene = stepAnalyzer.scene(analysis, metadata.orientation, context)
            MappingStep(analysis, settings, metadata, scene)
        } finally {
            framesAcquisition.teardown()
            analyzer.teardown()
        }
    }

    /**
     * The time is taken when the call is made, but formatting and the log call run later on
     * logQueue.
     */
    private fun log(time: Date, message: String) {
        logQueue.execute {
            log("time: ${formatLogTime(time)} | $message")
        }
    }
}
