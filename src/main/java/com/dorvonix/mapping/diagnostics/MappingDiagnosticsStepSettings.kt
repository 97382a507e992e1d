/*
 * A per-step record of frame size, field of view, focal length, stabilizer flag and metadata,
 * serialized to JSON for diagnostics.
 */
package com.dorvonix.mapping.diagnostics

import com.dorvonix.mapping.metadata.MappingMetadata
import kotlinx.serialization.Serializable

@Serializable
data class MappingDiagnosticsStepSettings(
    val frameSize: SerializableSize,
    val fieldOfView: Double,
    val focalLength: Double,
    val requiresStabilizer: Boolean,
    val metadata: MappingMetadata,
)
