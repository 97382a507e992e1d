/*
 * Holds a composable lambda that stacks sample buttons in a left-aligned column, 10 dp apart, each
 * labelled with its own style's enum name.
 */
package com.dorvonix.designSystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

// Shows one button for every CustomButtonStyle
internal val allButtonStyles: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Entries come in declaration order, so a new CustomButtonStyle gets a button here
        // automatically.
        CustomButtonStyle.entries.forEach { style ->
            Button(
                text = style.name,
                style = style,
                onClick = {},
                isEnabled = true
            )
        }
    }
}
