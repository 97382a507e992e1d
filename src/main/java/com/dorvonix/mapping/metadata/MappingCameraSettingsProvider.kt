/*
 * Builds the camera settings for video analysis from the context's camera session. When the device
 * is not in landscape, it swaps the resolution's width and height. Orientation is read again on
 * each call, so the result follows the device's current orientation.
 */
package com.dorvonix.mapping.metadata

import android.util.Size

import com.dorvonix.mapping.analysis.VideoAnalyzerCameraSettings
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.orientation.MappingOrientationService

import javax.inject.Inject

class MappingCameraSettingsProvider @Inject constructor(
    private val orientationService: MappingOrientationService
) {

    private fun adaptedResolution(cameraResolution: Size): Size {
        // Outside landscape the camera resolution is used with width and height swapped
        return if (!orientationService.orientation().isLandscape()) {
            // Example: a 1920x1080 camera resolution becomes 1080x1920 in portrait.
            Size(cameraResolution.height, cameraResolution.width)
        } else {
            cameraResolution
        }
    }


    fun cameraSettings(context: MappingContext): VideoAnalyzerCameraSettings {
        val adaptedResolution = adaptedResolution(context.cameraSession.resolution)
        // Field of view and focal length are passed through unchanged; only the resolution is
        // adapted.
        val fieldOfView = context.cameraSession.fieldOfView()
        val focalLength = context.cameraSession.focalLength()

        return VideoAnalyzerCameraSettings(adaptedResolution, fieldOfView, focalLength)
    }

    sealed class Error : Exception() {
        class NoCameraSelected : Error()
    }

}
