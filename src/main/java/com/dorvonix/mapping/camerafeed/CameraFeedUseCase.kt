/*
 * Decides whether the camera feed shows for a given scanner state.
 */
package com.dorvonix.mapping.camerafeed

import com.dorvonix.mapping.scanner.ScannerState
import javax.inject.Inject

class CameraFeedUseCase @Inject constructor(
) {
    fun isVisible(state: ScannerState): Boolean {
        // The feed is hidden only in Restart, PreparePreview and ShowPreview.
        return state !is ScannerState.Restart
                && state !is ScannerState.PreparePreview && state !is ScannerState.ShowPreview
    }
}
