/*
 * Checks that the analyzer found enough LEDs for the mapping context and, if so, assembles a
 * Scene2D from the current camera settings, device motion readings and the detected LED layout.
 * The count check runs before any scene data is read, so a rejected result throws
 * DidNotFindEnoughLeds without reading the sensors.
 */
package com.dorvonix.mapping.analysis

import com.android.app.ui.ext.convertLayoutToCoords
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.metadata.MappingCameraSettingsProvider
import com.dorvonix.mapping.models.Scene2D
import com.dorvonix.mapping.models.Scene2DItem
import com.dorvonix.mapping.models.VideoAnalyzerResult
import com.dorvonix.mapping.reconstruction.ReconstructionData
import com.dorvonix.mapping.reconstruction.ReconstructionDataAdapter

import javax.inject.Inject

class StepAnalysisUseCase @Inject constructor(
    private val cameraSettings: MappingCameraSettingsProvider,
    private var reconstructionAdapter: ReconstructionDataAdapter,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {

    sealed class Error : Exception() {
        class DidNotFindEnoughLeds : Error()
    }

    private fun isValid(result: VideoAnalyzerResult, context: MappingContext): Boolean {
        val requiredLedCount = context.entity.ledCount
        return result.result.ledCount.let { ledCount ->
            val foundPercentage = ledCount.toDouble() /  requiredLedCount
            val matchCheck = (foundPercentage >= 0.1) || (ledCount >= 64)

            val foundPercentageString = String.format("%.2f%%", foundPercentage)
            log("Found $ledCount out of $requiredLedCount leds ($foundPercentageString%): ${if (matchCheck) "OK" else "NOT OK!"}")

            matchCheck
        }
    }

    suspend fun scene(
        result: VideoAnalyzerResult,
        orientation: ReconstructionData.Orientation,
        context: MappingContext
    ): Scene2D = apply {
        if (!isValid(result, context)) {
            throw Error.DidNotFindEnoughLeds()
        }
    }.run {
        val settings = cameraSettings.cameraSettings(context)
        val frameSize = settings.frameSize
        val focalLength = settings.focalLength
        val acceleration = context.motion.currentAcceleration()
        val attitude = context.motion.currentAttitude()
        // Missing originalCoords yields an empty layout rather than an error, and toInt truncates
        // each coordinate toward zero.
        val coords = result.result.originalCoords
            ?.convertLayoutToCoords() ?: listOf()

        Scene2D(
            accelerometer = acceleration.toFloatArray(),
            attitude = attitude.toFloatArray(),
            orientation = orientation.name,
            captureFrameSize = reconstructionAdapter.adaptFrameSize(frameSize),
            focalLength = focalLength,
            layout = coords.map { item ->
                Scene2DItem(item.x.toInt(), item.y.toInt(), item.idx)
            },
        )
    }
}
