/*
 * Shows a full-screen progress screen for reconstruction: a centered spinner and message on the
 * primary background, with the scanner close button over it at the top end. The public composable
 * reads the visibility flag from the Hilt view model and passes it to the internal stateless
 * overload, which draws nothing when the flag is false. The preview calls the internal overload
 * directly with true, so it needs no view model.
 */
package com.dorvonix.mapping.activityindicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.mapping.scanner.closeButton.ScannerCloseButton
import com.dorvonix.mappingflow.R
import com.dorvonix.theme.DorvonixAppTheme

@Composable
fun ReconstructionInProgressView(model: ReconstructionInProgressViewModel = hiltViewModel()) {

    // collectAsState recomposes this function each time the view model's flag changes, starting
    // from the flow's current value.
    val isVisible by model.isVisible.collectAsState()
    ReconstructionInProgressView(isVisible)
}

@Composable
internal fun ReconstructionInProgressView(visible: Boolean) {

    // Returning before the Box emits no layout at all, so while hidden the screen adds nothing to
    // the tree.
    if (!visible) return

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DSColor.backgroundPrimary),
        contentAlignment = Alignment.TopStart,
    ) {
        // Content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = DSSpacing.XXL),
            verticalArrangement = Arrangement.spacedBy(DSSpacing.LG),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The equal weights on this spacer and the last one split the spare height, which
            // centers the spinner and text vertically; spacedBy adds the LG gap between all
            // children.
            Spacer(Modifier.weight(1f))
            CircularProgressIndicator()
            Text(
                text = stringResource(R.string.mapping_reconstruction_in_progress),
                color = DSColor.textPrimary,
                textAlign = TextAlign.Center,
                style = DSTypography.largeTitle
            )
            Spacer(Modifier.weight(1f))
        }

        // Top Buttons
        Row(
            modifier = Modifier.padding(horizontal = DSSpacing.MD),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes the row's spare width, which pushes the close-button
            // column to the end side.
            Spacer(Modifier.weight(1f))
            Column(
                verticalArrangement = Arrangement.spacedBy(DSSpacing.MD),
                horizontalAlignment = Alignment.Start
            ) {
                ScannerCloseButton()
                // This spacer takes the column's spare height below the button, so the button
                // stays at the top.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

@Preview
@Composable
fun ReconstructionInProgressPreview() {
    DorvonixAppTheme {
        ReconstructionInProgressView(true)
    }
}
