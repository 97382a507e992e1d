package com.dorvonix.mapping.scanner.softwareStabilizerIndicator

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.scanner.ScannerState

import javax.inject.Inject

class MappingSoftwareStabilizerIndicatorUseCase @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase
): MappingLoggable {

    /**
     * Maps detection straight to fully shown or fully hidden, with no partial opacity; the fade
     * comes from the view.
     */
    private fun Boolean.opacity(): Float = if (this) 1.0f else 0.0f

    /**
     * Only the frame acquisition state counts as visible; every other scanner state hides the
     * indicator.
     */
    private fun ScannerState.isVisible(): Boolean =
        this is ScannerState.FrameAcquisition

    // The indicator is shown only while frames are being acquired and a tripod is detected
    fun opacity(tripodDetected: Boolean, state: ScannerState): Float =
        if (state.isVisible()) tripodDetected.opacity() else 0.0f
}
