/*
 * Picks the drawable for the scanner's overlay, returning null whenever no overlay should be
 * drawn. The scanner-state check runs first, so any state that fails it yields null whatever the
 * strategy. Only the FLOOR strategy maps to an image, and the device orientation chooses between
 * its landscape and portrait versions.
 */
package com.dorvonix.mapping.scanner.overlays

import androidx.annotation.DrawableRes
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.reconstruction.ReconstructionData
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mappingflow.R
import javax.inject.Inject

class ScannerObjectOverlayUseCase @Inject constructor(
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {

    @DrawableRes
    fun image(
        orientation: ReconstructionData.Orientation,
        state: ScannerState,
        strategy: MappingStrategy
    ): Int? {
        return if (!state.canShowOverlay) {
            null
        } else when (strategy) {
            MappingStrategy.FLOOR -> if (orientation.isLandscape()) {
                R.drawable.mapping_overlay_floor_landscape
            } else {
                R.drawable.mapping_overlay_floor_portrait
            }
            else -> null
        }
    }

    /**
     * This holds only for ReadyToStart or Starting at stepIndex 0, so Starting with stepIndex 1
     * gives false and hides the overlay.
     */
    private val ScannerState.canShowOverlay
        get() = when (this) {
            is ScannerState.ReadyToStart -> this.stepIndex == 0
            is ScannerState.Starting -> this.stepIndex == 0
            else -> false
        }


}
