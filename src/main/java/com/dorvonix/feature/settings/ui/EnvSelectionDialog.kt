/*
 * Shows a dialog that lists labelled options, each carrying a flag for whether it is currently
 * chosen, and reports a tap as that option's position in the list. The public composable builds
 * one row per pair and hands each row a click lambda that forwards its index. The private row
 * draws the label centred and lays a check icon over it when the row is flagged. The cancel button
 * and the dialog's dismiss request both call the same dismiss callback.
 */
package com.dorvonix.feature.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.ui.components.buttons.DorvonixButtonSecondary
import com.dorvonix.ui.components.dialogs.DorvonixDialog

@Composable
fun EnvSelectionDialog(values: List<Pair<String, Boolean>>, onDismiss: () -> Unit, onSelect: (Int) -> Unit) {
    DorvonixDialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.padding(DSSpacing.MDS),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each pair's first value is the label and its second is the selected flag, while
            // onSelect receives the index. In the preview list, tapping the second entry calls
            // onSelect(1). Nothing limits the flags to one entry, so every flagged row shows its
            // own check.
            values.forEachIndexed { index, value ->
                val onClick: () -> Unit = remember(onSelect, index) { { onSelect(index) } }
                ListItem(
                    name = value.first,
                    isSelected = value.second,
                    onClick = onClick
                )
            }
            Spacer(modifier = Modifier.height(DSSpacing.MDS))
            // Reusing onDismiss means the cancel button and the dialog's dismiss request go
            // through the same handling.
            DorvonixButtonSecondary(text = stringResource(android.R.string.cancel), modifier = Modifier.fillMaxWidth(), onClick = onDismiss)
        }
    }
}

@Composable
private fun ListItem(name: String, isSelected: Boolean, onClick: () -> Unit) {
    // The whole padded, full-width box is the tap target, not just the text.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(DSSpacing.MD),
        contentAlignment = Alignment.BottomEnd
    ) {
        Text(
            text = name,
            modifier = Modifier.fillMaxWidth(),
            style = DSTypography.listItemTitle,
            textAlign = TextAlign.Center,
            color = DSColor.white
        )
        // The text fills the width, so the box's bottom-end alignment places the check over the
        // row's corner rather than beside the label.
        if (isSelected) {
            Icon(
                modifier = Modifier,
                imageVector = Icons.Default.Check,
                contentDescription = null,
                tint = DSColor.mainAccent
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    val values = listOf(
        "Production" to true,
        "Staging" to false,
        "Develop" to false
    )
    // The preview's callbacks do nothing and are remembered so they keep the same instances across
    // recompositions.
    val onDismiss: () -> Unit = remember {
        {

        }
    }
    val onSelect: (Int) -> Unit = remember {
        {

        }
    }
    EnvSelectionDialog(
        values = values,
        onDismiss = onDismiss,
        onSelect = onSelect
    )
}
