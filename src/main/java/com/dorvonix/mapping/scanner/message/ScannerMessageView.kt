/*
 * Renders a scanner status message as a rounded popup card, with an optional spinner beside the
 * text. The parameterless overload reads text, spinner flag and visibility from the injected view
 * model's state flows and passes their current values to the stateless overload. The stateless
 * overload does all the drawing and emits nothing when not visible. Because of this split, the
 * preview can call the stateless overload directly without a view model.
 */
package com.dorvonix.mapping.scanner.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.designSystem.DesignSystem
import com.dorvonix.theme.DorvonixAppTheme

/**
 * Calls the stateless overload with fixed values, so the preview needs no view model or Hilt
 * graph.
 */
@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        ScannerMessageView(
            text = "Scanner Message",
            showActivityIndicator = true,
            isVisible = true
        )
    }
}

@Composable
fun ScannerMessageView(model: ScannerMessageViewModel = hiltViewModel()) {
    // Each collectAsState subscribes to its flow on its own, so a change to any one flow
    // recomposes this call with the latest values of all three.
    ScannerMessageView(
        text = model.text.collectAsState().value,
        showActivityIndicator = model.activityIndicator.collectAsState().value,
        isVisible = model.isVisible.collectAsState().value
    )
}

@Composable
fun ScannerMessageView(text: String, showActivityIndicator: Boolean, isVisible: Boolean) {
    // When hidden, nothing is emitted, so the card takes no space in the parent layout.
    if (isVisible) {
        // The outer box clips to the rounded shape so that the popup background drawn inside is
        // cut to the card's corners.
        Box(
            modifier = Modifier
                .clip(shape = RoundedCornerShape(DesignSystem.Cards.smallCornerRadius))
                .clipToBounds(),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier.background(DSColor.backgroundPopup)
            ) {
                Row(
                    modifier = Modifier
                        .padding(vertical = DSSpacing.SM)
                        .padding(horizontal = DSSpacing.MDS),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(DSSpacing.SM)
                ) {
                    // The spinner sits left of the text, separated by the row's spacing; without
                    // it, the text starts at the padding edge.
                    if (showActivityIndicator) {
                        CircularProgressIndicator()
                    }

                    Text(
                        text = text,
                        color = DSColor.textPrimary,
                        style = DSTypography.listItemProminentSubtitle,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
