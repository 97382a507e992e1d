/*
 * Drives one mapping capture through a MappingManager, which it creates at construction with
 * MappingParams built from the device orientation, camera settings and mapping context. Callers
 * request pattern frames through patternFrame, which takes the manager's next pattern and converts
 * it to per-LED colors for the entity's LED profile. Captured camera images go back to the manager
 * through push. processFrames runs the manager's elaboration on the IO dispatcher and packages the
 * outcome, and teardown destroys the manager.
 */
package com.dorvonix.mapping.analysis

import android.app.Application

import com.dorvonix.mapping.LedSequenceFrame
import com.dorvonix.mapping.MappingManager
import com.dorvonix.mapping.MappingParams
import com.dorvonix.mapping.SquarePortRangeList
import com.dorvonix.mapping.camera.MappingFrame
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.VideoAnalyzerResult
import com.dorvonix.mapping.orientation.MappingOrientationService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MappingVideoAnalyzer(
    val application: Application,
    val context: MappingContext,
    val cameraSettings: VideoAnalyzerCameraSettings,
    private val isRemoteAcquisition: Boolean,
    private val orientationService: MappingOrientationService,
    override val diagnostics: MappingDiagnosticsUseCase,
    private val patternToStripe: PatternToColorSequenceUseCase = PatternToColorSequenceUseCase(),
) : MappingLoggable {

    sealed class Error : Exception() {
        class CouldNotGeneratePattern : Error()
        class UnderlyingException(val exception: Exception) : Error()
    }

    /**
     * Computed once during construction, so the orientation, attitude and tripod state are those
     * at creation time. It must stay above manager because property initializers run in
     * declaration order and create reads it.
     */
    val params = mappingParams()
    val manager = MappingManager(application).also { it.create(params) }

    private fun colorFromJniColorIndex(index: Int): Int {
        val colorValue = when (index) {
            0 -> 0x000000 /* black */
            2 -> 0xff0000 /* red */
            3 -> 0x00ff00 /* green */
            4 -> 0x0000ff /* blue */
            5 -> 0x00ffff /* cyan */
            6 -> 0xff00ff /* magenta */
            7 -> 0xffff00 /* yellow */
            else -> 0xffffff
        }
        return colorValue
    }

    private fun mappingParams(): MappingParams {
        // In landscape the frame axes are swapped, so a 1920x1080 frameSize gives previewWidth
        // 1080 and previewHeight 1920, while portrait keeps 1920x1080.
        val isLandscape = orientationService.orientation().isLandscape()
        val videoSize = cameraSettings.frameSize
        log("Focal Length: ${cameraSettings.focalLength}, Field of View: ${cameraSettings.fieldOfView}")
        return MappingParams(
            modules = context.entity.mappingModules(),
            mappingType = context.strategy.value,
            attitude = context.motion.currentAttitude().toFloatArray(),
            orientationDegree = orientationService.orientation().degrees(),
            previewWidth = if (isLandscape) videoSize.height.toInt() else videoSize.width.toInt(),
            previewHeight = if (isLandscape) videoSize.width.toInt() else videoSize.height.toInt(),
            focalPx = cameraSettings.focalLength,
            fieldOfView = cameraSettings.fieldOfView,
            isPixelArtAllowed = context.objectShape == MappingObjectShape.PIXEL_ART,
            mapping4g = isRemoteAcquisition,
            stabilization = !context.tripodDetected
        )
    }

    fun expectedLedCount(): Int {
        // The manager's count takes precedence, and the entity's configured ledCount is used only
        // when the manager returns null.
        return manager.expectedLedCount() ?: context.entity.ledCount
    }

    fun framesPerStep(): Int = manager.getStepCount()
    fun patternFrame(index: Int): LedSequenceFrame {
        // Each call takes the manager's next generated frame, and the index argument does not
        // select it. Any failure is logged and rethrown as CouldNotGeneratePattern, so the
        // original exception is visible only in the log.
        return try {
            val frame = manager.generateNextRTFrame()
            patternToStripe.getSequence(frame, context.entity.ledProfile)
        } catch (e: Exception) {
            logError("Could not generate next pattern frame: $e")
            throw Error.CouldNotGeneratePattern()
        }
    }

    /**
     * The added Job() becomes the parent of the block instead of the caller's job, so cancelling
     * the caller does not cancel the elaboration.
     */
    suspend fun processFrames(): VideoAnalyzerResult = withContext(Dispatchers.IO + Job()) {
        var portRanges: Array<SquarePortRangeList> = arrayOf()
        try {
            val elaborationResult =
                manager.elaborate(cameraSettings.frameSize) {
                    // The port ranges stay empty if elaborate never invokes this callback.
                    portRanges = it
                    true
                }
            // Only the exact geometry string pixelart marks the result as 2D pixel art.
            val is2D = elaborationResult.geometry == "pixelart"
            val result = VideoAnalyzerResult(
                result = elaborationResult,
                portRanges = portRanges,
                isPixelArt = is2D,
                detectedLedCount = elaborationResult.ledCount,
                expectedLedCount = expectedLedCount()
            )
            return@withContext result
        } catch (e: Exception) {
            // Every exception raised while elaborating or building the result reaches callers
            // wrapped in UnderlyingException.
            throw Error.UnderlyingException(e)
        }
    }

    fun push(frame: MappingFrame) {
        manager.pushImage(frame.image)
    }

    fun teardown() {
        manager.destroy()
    }
}
