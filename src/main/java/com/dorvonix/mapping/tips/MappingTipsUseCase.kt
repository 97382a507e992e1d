/*
 * Picks which scanner tip to show from the mapping context, or none when the scanner is not paused
 * before a later step.
 */
package com.dorvonix.mapping.tips

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.scanner.stepIndex
import javax.inject.Inject

class MappingTipsUseCase @Inject constructor() {

    fun scannerTips(context: MappingContext): ScannerMappingTip? {
        val isWaitingToStart = context.scannerState.value is ScannerState.ReadyToStart
        // Returns null unless the state is ReadyToStart with a step index above 0; a null index
        // counts as 0. For example, index 2 while ReadyToStart goes on.
        if ((!isWaitingToStart) || (context.scannerState.value.stepIndex() ?: 0) <= 0) return null

        // Strategy is checked before shape, so a CONE object mapped with FLOOR gets FloorToWall.
        return when {
            context.strategy == MappingStrategy.TWO_D_STITCHING -> ScannerMappingTip.SpreadAngles.VerticalSurface
            context.strategy == MappingStrategy.FLOOR -> ScannerMappingTip.SpreadAngles.FloorToWall
            context.objectShape == MappingObjectShape.CONE -> ScannerMappingTip.SpreadAngles.Cone3D
            else -> ScannerMappingTip.SpreadAngles.Generic3D
        }
    }
}
