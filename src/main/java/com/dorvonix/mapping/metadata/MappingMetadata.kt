/*
 * Serializable snapshot of motion readings and orientation, stored as the metadata of each
 * MappingStep.
 */
package com.dorvonix.mapping.metadata

import com.dorvonix.mapping.reconstruction.ReconstructionData

import kotlinx.serialization.Serializable

@Serializable
class MappingMetadata(
    val accelerometer: FloatArray,
    val attitude: FloatArray,
    val orientation: ReconstructionData.Orientation,
)
