/*
 * Immutable settings: frame size, field of view and focal length.
 */
package com.dorvonix.mapping.analysis

import android.util.Size

data class VideoAnalyzerCameraSettings(
    val frameSize: Size,
    val fieldOfView: Double,
    val focalLength: Double
)
