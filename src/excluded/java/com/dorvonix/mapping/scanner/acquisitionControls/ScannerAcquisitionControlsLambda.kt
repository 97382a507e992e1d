/*
 * Shows a Compose preview of the acquisition controls with only visibility, set to true.
 */
package com.dorvonix.mapping.scanner.acquisitionControls

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
internal fun ScannerAcquisitionControlsLambda() {

    ScannerAcquisitionControlsView(
        visible = true
    )
}
