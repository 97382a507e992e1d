/*
 * Holds one step's analyzer result, which may be null, together with its camera settings, metadata
 * and scene.
 */
package com.dorvonix.mapping.models

import com.dorvonix.mapping.analysis.VideoAnalyzerCameraSettings
import com.dorvonix.mapping.metadata.MappingMetadata

data class MappingStep(
    val result: VideoAnalyzerResult?,
    val cameraSettings: VideoAnalyzerCameraSettings,
    val metadata: MappingMetadata,
    val scene: Scene2D,
)
