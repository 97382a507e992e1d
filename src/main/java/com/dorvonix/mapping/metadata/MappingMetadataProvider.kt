/*
 * Takes the current accelerometer reading and attitude from the context's motion source, adds the
 * orientation service's orientation, and packs all three into a MappingMetadata snapshot.
 */
package com.dorvonix.mapping.metadata

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.orientation.MappingOrientationService
import com.dorvonix.mapping.reconstruction.ReconstructionData

import javax.inject.Inject

class MappingMetadataProvider @Inject constructor(
    private val orientationService: MappingOrientationService
) {

    fun acquisitionMetadata(context: MappingContext): MappingMetadata {
        return MappingMetadata(
            accelerometer = context.motion.currentAcceleration().toFloatArray(),
            attitude = context.motion.currentAttitude().toFloatArray(),
            orientation = orientation(),
        )
    }

    /**
     * Uses the same orientation source that decides the resolution swap in
     * MappingCameraSettingsProvider.
     */
    fun orientation(): ReconstructionData.Orientation {
        return orientationService.orientation()
    }
}
