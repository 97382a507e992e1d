/*
 * Builds the scanner's bottom control stack: a public entry point reads visibility from a
 * Hilt-provided view model's state flow and hands it to a private stateless layout. The countdown
 * and message always render, while camera options and the acquisition button show only when
 * visible. The preview calls the stateless overload directly, so it needs no view model.
 */
package com.dorvonix.mapping.scanner.acquisitionControls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.mapping.scanner.cameraOptions.CameraOptionsView
import com.dorvonix.mapping.scanner.countdown.CountdownView
import com.dorvonix.mapping.scanner.message.ScannerMessageView
import com.dorvonix.theme.DorvonixAppTheme

@Composable
@Preview
private fun Preview() = DorvonixAppTheme {
  ScannerAcquisitionControlsView(isVisible = true)
}

/**
 * A new isVisible value recomposes the layout below.
 */
@Composable
fun ScannerAcquisitionControlsView(
  model: ScannerAcquisitionControlsViewModel = hiltViewModel(),
) = ScannerAcquisitionControlsView(
  isVisible = model.isVisible.collectAsState().value,
)

@Composable private fun ScannerAcquisitionControlsView(
  isVisible: Boolean,
) = Column(
  modifier = Modifier
    .fillMaxSize()
    .padding(bottom = DSSpacing.MD)
    .padding(horizontal = DSSpacing.XXL),
  verticalArrangement = Arrangement.spacedBy(DSSpacing.MD),
  horizontalAlignment = Alignment.CenterHorizontally,
) {
  // Pushes the controls to the bottom of the screen
  Spacer(Modifier.weight(1f))
  CountdownView()
  ScannerMessageView()
  // Hiding removes both views from composition, so their remembered state is dropped rather than
  // kept.
  if (isVisible) {
    CameraOptionsView()
    ScannerAcquisitionButtonView()
  }
}
