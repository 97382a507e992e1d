/*
 * Sets tripodDetected from the context's current motion reading: it becomes true only when the
 * reading is NoVibrations and false for any other status, and each call overwrites the previous
 * value.
 */
package com.dorvonix.mapping.acquisition

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.utility.sensors.models.VibrationsStatus
import javax.inject.Inject

class StepVibrationsUseCase @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {

    fun checkStabilizationRequired(context: MappingContext) {
        context.tripodDetected = context.motion.currentVibrations() == VibrationsStatus.NoVibrations
    }
}
