/*
 * Shows a Compose preview of the acquisition button at two-thirds progress, with a white circle
 * and border, visible, and a click handler that does nothing.
 */
package com.dorvonix.mapping.scanner.acquisitionControls

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dorvonix.mappingflow.R

@Preview(showBackground = true)
@Composable
internal fun ScannerAcquisitionButtonLambda() {

    ScannerAcquisitionButtonView(
        progress = 0.66f,
        circleColor = Color.White,
        borderColor = Color.White,
        imageResource = R.drawable.mapping_strategy_icon_3d_selected,
        visible = true,
        onClick = { }
    )
}
