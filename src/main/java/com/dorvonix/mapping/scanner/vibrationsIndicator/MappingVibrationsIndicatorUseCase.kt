/*
 * Turns a vibration status and a scanner state into an indicator opacity: 1 only when there are no
 * vibrations and the scanner is in one of four listed states, and 0 otherwise. vibrationStatus
 * just exposes the motion flow, so callers can pair it with the scanner state.
 */
package com.dorvonix.mapping.scanner.vibrationsIndicator

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.utility.sensors.models.VibrationsStatus
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class MappingVibrationsIndicatorUseCase @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {

    private fun opacity(vibrationStatus: VibrationsStatus): Float =
        when (vibrationStatus) {
            VibrationsStatus.NoVibrations -> 1f
            else -> 0f
        }

    fun vibrationStatus(context: MappingContext): Flow<VibrationsStatus> =
        context.motion.observeVibrations()

    private fun isVisible(state: ScannerState): Boolean = when (state) {
        is ScannerState.ReadyToStart,
        is ScannerState.StepAcquisitionSetupFailed,
        is ScannerState.Calibration,
        is ScannerState.Countdown -> true
        else -> false
    }

    /**
     * For example, NoVibrations during Countdown gives 1f, and NoVibrations in a state not listed
     * in isVisible gives 0f. Any other status gives 0f in every state.
     */
    fun opacity(vibrationStatus: VibrationsStatus, state: ScannerState): Float =
        if (isVisible(state)) opacity(vibrationStatus) else 0f
}
