/*
 * Computes how many LEDs the object's frame should show by building a MappingVideoAnalyzer from
 * the context's camera settings and asking it. A new analyzer is created on each call and torn
 * down right after, so nothing is kept between calls. CameraCalibrationUseCase uses this count to
 * size its calibration pattern.
 */
package com.dorvonix.mapping.acquisition

import android.app.Application

import com.dorvonix.mapping.analysis.MappingVideoAnalyzer
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.metadata.MappingCameraSettingsProvider
import com.dorvonix.mapping.orientation.MappingOrientationService

import javax.inject.Inject

class MappingObjectFrameLedCountUseCase @Inject constructor(
    private val application: Application,
    private val diagnostics: MappingDiagnosticsUseCase,
    private val orientationService: MappingOrientationService,
    private val mappingCameraSettingsProvider: MappingCameraSettingsProvider,
) {

    fun expectedLedCount(context: MappingContext): Int {
        val cameraSettings = mappingCameraSettingsProvider.cameraSettings(context)
        val analyzer = MappingVideoAnalyzer(
            application,
            context,
            cameraSettings,
            false,
            orientationService,
            diagnostics,
        )
        val ledCount = analyzer.expectedLedCount()
        analyzer.teardown()
        return ledCount
    }
}
