/*
 * Builds a scanner control panel as one centered vertical stack: an optional title, an optional
 * feedback legend, an optional description, an optional bordered info row, and then a column of
 * buttons. ScannerControlPanelContents lays out the whole stack and delegates the info row to
 * InfoView. A null string or a false showLegend leaves that item out.
 */
package com.dorvonix.mapping.scanner.controlPanel

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorvonix.R
import com.dorvonix.designSystem.Button
import com.dorvonix.designSystem.ButtonDescriptor
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSIconSize
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.designSystem.DesignSystem
import com.dorvonix.mapping.scanner.tips.FeedbackLegendTipView
import com.dorvonix.theme.DorvonixAppTheme

/**
 * Renders InfoView inside the app theme with sample text, for the design-time preview only.
 */
@Preview
@Composable
private fun InfoPreview() {
    DorvonixAppTheme {
        InfoView("Required scan: 2 horizontal, 2 vertical faces. View shots as guide.")
    }
}

/**
 * Shows the text to the right of an info icon, inside a 1 dp border that uses the large popup
 * corner shape.
 */
@Composable
internal fun InfoView(text: String) {
    Box(
        modifier = Modifier.border(
            width = 1.dp,
            color = DSColor.verticalSeparator,
            shape = DesignSystem.Popups.largeCornerRadiusShape
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(DSSpacing.MDS),
            horizontalArrangement = Arrangement.spacedBy(DSSpacing.MDS),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // read only the text.
            Image(
                modifier = Modifier.size(DSIconSize.MDS.dp),
                painter = painterResource(id = R.drawable.info),
                contentDescription = null
            )
            Text(
                text = text,
                color = DSColor.textPrimary,
                textAlign = TextAlign.Start,
                style = DSTypography.listItemSubtitle
            )
        }
    }
}

@Composable
fun ScannerControlPanelContents(
    modifier: Modifier = Modifier,
    buttons: List<ButtonDescriptor>,
    title: String?,
    description: String?,
    info: String?,
    showLegend: Boolean
) {
    // The caller's modifier comes first and the padding is appended to it, so the caller's size
    // and background apply outside the padding.
    Column(
        modifier = modifier.padding(horizontal = DSSpacing.MD, vertical = DSSpacing.MD),
        verticalArrangement = Arrangement.spacedBy(DSSpacing.MDL),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        title?.let {
            Text(
                text = it,
                color = DSColor.textPrimary,
                textAlign = TextAlign.Center,
                style = DSTypography.newTitle
            )
        }

        // The legend sits between the title and the description, so spacing and reading order
        // follow that sequence.
        if (showLegend)
            FeedbackLegendTipView()

        description?.let {
            Text(
                text = it,
                color = DSColor.textPrimary,
                textAlign = TextAlign.Center,
                style = DSTypography.text
            )
        }

        info?.let {
            InfoView(it)
        }

        // This column is always added, even for an empty list, so the outer spacedBy still leaves
        // an MDL gap before it.
        Column(
            verticalArrangement = Arrangement.spacedBy(DSSpacing.SM),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Buttons appear in list order, and each click calls the action of that button's
            // descriptor.
            buttons.forEach { button ->
                Button(button.style, button.title, { button.action() })
            }
        }
    }
}
