/*
 * Builds the scanner screen in Compose. A layout with no inputs stacks the camera feed, overlays,
 * status indicators, controls and an error layer, and the entry composable connects it to a view
 * model supplied by Hilt. Two flows from the model drive side effects. Each new startCamera value
 * starts the camera session with the current lifecycle owner, and each non-null scanner result is
 * handed to the caller's callback. The system back gesture is intercepted while the screen is
 * shown.
 */
package com.dorvonix.mapping.scanner.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.mapping.activityindicator.ReconstructionInProgressView
import com.dorvonix.mapping.camerafeed.CameraFeedView
import com.dorvonix.mapping.layoutPreview.LayoutPreviewView
import com.dorvonix.mapping.scanner.ScannerResult
import com.dorvonix.mapping.scanner.acquisitionControls.ScannerAcquisitionControlsView
import com.dorvonix.mapping.scanner.closeButton.ScannerCloseButton
import com.dorvonix.mapping.scanner.controlPanel.ScannerControlPanel
import com.dorvonix.mapping.scanner.errorHandling.ScannerErrorView
import com.dorvonix.mapping.scanner.overlays.AlphaOverlayView
import com.dorvonix.mapping.scanner.overlays.ScannerObjectOverlayView
import com.dorvonix.mapping.scanner.softwareStabilizerIndicator.SoftwareStabilizerIndicatorView
import com.dorvonix.mapping.scanner.strategySelection.MappingStrategySelectedView
import com.dorvonix.mapping.scanner.tips.ScannerTipsView
import com.dorvonix.mapping.scanner.vibrationsIndicator.VibrationsIndicatorView

@Composable
fun ScannerScreen(model: ScannerScreenViewModel = hiltViewModel(), onScannerResult: (ScannerResult) -> Unit) {
    // Because the initial value is null, the camera effect below runs once on first composition
    // before the flow emits anything. It runs again each time the emitted value changes.
    val startCamera by model.startCamera.collectAsState(initial = null)
    val scannerResult by model.scannerResult.collectAsState(initial = null)

    val lifecycleOwner = LocalLifecycleOwner.current
    // The session is tied to the lifecycle owner read at composition. A change of owner alone does
    // not restart this effect, because only startCamera is its key.
    LaunchedEffect(startCamera) { model.startCameraSession(lifecycleOwner) }
    // A null result returns early, so the callback only ever receives real results. Re-emitting an
    // equal result leaves the key unchanged, so the callback does not fire a second time.
    LaunchedEffect(scannerResult) { onScannerResult(scannerResult ?: return@LaunchedEffect) }
    // An empty handler still consumes the back event, which keeps the default back navigation from
    // running.
    BackHandler {
        // Consume back presses
    }
    ScannerScreenContent()
}

@Composable
private fun ScannerScreenContent() {
    Box {
        CameraFeedView()
        ScannerObjectOverlayView()
        Column(
            modifier = Modifier.padding(top = DSSpacing.LG),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // AlphaOverlayView sits behind the top row here, and each view after the Row draws
            // over the ones before it.
            Box {
                AlphaOverlayView()
                Row(
                    modifier = Modifier.padding(horizontal = DSSpacing.MD),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    MappingStrategySelectedView(
                        Modifier.padding(
                            top = DSSpacing.XS,
                        )
                    )
                    // The weighted spacer takes the leftover width, which pushes the close button
                    // column to the end of the row.
                    Spacer(modifier = Modifier.weight(1F))
                    Column(
                        verticalArrangement = Arrangement.spacedBy(DSSpacing.MD),
                        horizontalAlignment = Alignment.Start
                    ) {
                        ScannerCloseButton()
                        // Both indicators share one slot and overlap rather than stacking
                        // vertically.
                        Box {
                            VibrationsIndicatorView()
                            SoftwareStabilizerIndicatorView()
                        }
                        Spacer(modifier = Modifier.weight(1F))
                    }
                }
                LayoutPreviewView()
                ScannerAcquisitionControlsView()
                ScannerControlPanel()
                ReconstructionInProgressView()
                ScannerTipsView()
            }
        }
        Box {
            ScannerErrorView()
        }
    }
}
