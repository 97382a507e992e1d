/*
 * Turns captured Scene2D records into MappingStep objects by deriving camera settings and sensor
 * metadata from each scene's fields. adaptSteps sends every scene through adaptStep. adaptStep
 * builds camera settings from the parsed frame size and focal length, and builds metadata from
 * accelerometer, attitude and orientation. A parse failure is raised as one of the nested Error
 * subclasses and aborts the whole list, because map has no per-scene recovery.
 */
package com.dorvonix.mapping.incremental

import android.util.Size
import com.dorvonix.mapping.analysis.VideoAnalyzerCameraSettings
import com.dorvonix.mapping.metadata.MappingMetadata
import com.dorvonix.mapping.models.MappingStep
import com.dorvonix.mapping.models.Scene2D
import com.dorvonix.mapping.reconstruction.ReconstructionData
import javax.inject.Inject

class SnapshotDataAdapter @Inject constructor() {

    /**
     * Failure kinds raised while parsing a scene. Both extend Exception, so callers of adaptSteps
     * can catch Error as one type.
     */
    sealed class Error : Exception() {
        class InvalidCameraFrameSize : Error()
        class InvalidOrientation : Error()
    }

    // Parses a "{width, height}" string into a Size
    @Throws(Error.InvalidCameraFrameSize::class)
    private fun adaptCameraFrameSize(captureFrameSize: String): Size {
        // For example, "{1920, 1080}" loses its braces, splits into "1920" and " 1080", and trims
        // to [1920, 1080]. mapNotNull silently drops non-numeric parts, and toInt truncates
        // decimals, so "1920.7" becomes 1920.
        val size = captureFrameSize
            .replace("{", "")
            .replace("}", "")
            .split(",")
            .mapNotNull { it.trim().toDoubleOrNull()?.toInt() }
        // Exactly two numeric values are required. One value or three values throw
        // InvalidCameraFrameSize.
        if (size.count() == 2) {
            return Size(size[0], size[1])
        } else {
            throw Error.InvalidCameraFrameSize()
        }
    }

    @Throws(Error.InvalidCameraFrameSize::class)
    private fun adaptCameraSettings(scene: Scene2D): VideoAnalyzerCameraSettings {
        val res = adaptCameraFrameSize(scene.captureFrameSize)
        // The horizontal field of view comes from the frame width, so the focal length has to be
        // in pixel units. For example, width 1920 and focal length 1000 give atan(0.96) ≈ 43.8°,
        // doubled to about 87.7°.
        val fov = fieldOfView(res.width.toDouble(), scene.focalLength)
        return VideoAnalyzerCameraSettings(res, fov, scene.focalLength)
    }

    @Throws(Error.InvalidOrientation::class)
    private fun adaptMetadata(scene: Scene2D): MappingMetadata {
        // A missing accelerometer reading defaults to three zeros, and a missing attitude defaults
        // to four zeros.
        return MappingMetadata(
            scene.accelerometer ?: floatArrayOf(0f, 0f, 0f),
            scene.attitude ?: floatArrayOf(0f, 0f, 0f, 0f),
            adaptOrientation(scene.orientation)
        )
    }

    @Throws(Error.InvalidOrientation::class)
    private fun adaptOrientation(sceneOrientation: String): ReconstructionData.Orientation {
        // Matching is exact and case-sensitive, and any other spelling throws InvalidOrientation.
        return when (sceneOrientation) {
            "portrait" -> ReconstructionData.Orientation.PORTRAIT
            "landscapeLeft" -> ReconstructionData.Orientation.LANDSCAPE_LEFT
            "landscapeRight" -> ReconstructionData.Orientation.LANDSCAPE_RIGHT
            "portraitUpsideDown" -> ReconstructionData.Orientation.PORTRAIT_UPSIDE_DOWN
            else -> throw Error.InvalidOrientation()
        }
    }

    /**
     * Arguments are evaluated left to right, so camera settings are adapted before metadata. A
     * scene with both a bad frame size and a bad orientation therefore reports
     * InvalidCameraFrameSize.
     */
    @Throws(Error.InvalidCameraFrameSize::class, Error.InvalidOrientation::class)
    private fun adaptStep(scene: Scene2D): MappingStep =
        MappingStep(
            result = null,
            cameraSettings = adaptCameraSettings(scene),
            metadata = adaptMetadata(scene),
            scene = scene
        )

    // Field of view in degrees for the given width and focal length
    private fun fieldOfView(width: Double, focalLength: Double): Double =
        Math.atan(width / 2.0 / focalLength) * 2.0 * (180.0 / Math.PI)

    @Throws(Error.InvalidCameraFrameSize::class, Error.InvalidOrientation::class)
    fun adaptSteps(scenes: List<Scene2D>): List<MappingStep> =
        scenes.map { adaptStep(it) }

}
