package com.dorvonix.usecase.mapping

import com.dorvonix.mapping.CameraLens
import com.dorvonix.utility.sensors.models.VibrationsStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AbortStepVibrationsUseCase @Inject constructor() {
    /**
     * The ultra-wide check runs first, so a lens flagged both ultra-wide and tele only blocks on
     * extreme vibrations.
     */
    private fun blockingLevels(lens: CameraLens) = when {
        // Only extreme vibrations block ultra-wide lenses
        lens.isUltraWideSensor -> listOf(VibrationsStatus.ExtremeVibrations)

        // Tele lenses are blocked by strong vibrations as well
        lens.isTeleSensor -> listOf(
            VibrationsStatus.StrongVibrations,
            VibrationsStatus.ExtremeVibrations
        )

        // Other lenses tolerate up to strong vibrations
        else -> listOf(VibrationsStatus.ExtremeVibrations)
    }

    suspend fun execute(lens: CameraLens, status: VibrationsStatus) = withContext(Dispatchers.IO) {
        // True means this status blocks the step for this lens.
        blockingLevels(lens).contains(status)
    }
}
