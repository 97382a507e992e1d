/*
 * Wraps the Material 3 Switch so every toggle shares the design-system colors and thumb size, and
 * adds a preview of its four checked and enabled combinations. State is hoisted: the caller owns
 * the checked value and must update it from onCheckedChange.
 */
package com.dorvonix.ui.components.switch_

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DesignSystem

/**
 * Holds no state, so the switch only moves when the caller passes the new value back in; a null
 * onCheckedChange leaves the Material Switch non-interactive.
 */
@Composable
fun DorvonixSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The empty Box passed as thumbContent sizes the thumb from DesignSystem.Switch.thumbSize.
    // Disabled colors reuse the palette at 0.5 alpha, or 0.08 for the unchecked track, and a
    // disabled checked thumb uses white instead of mainAccent.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        modifier = modifier,
        thumbContent = {
            Box(
                Modifier.size(DesignSystem.Switch.thumbSize),
            )
        },
        colors = SwitchDefaults.colors(
            checkedThumbColor = DSColor.mainAccent,
            checkedTrackColor = DSColor.backgroundSwitch,
            uncheckedThumbColor = DSColor.secondaryDefault,
            uncheckedTrackColor = DSColor.backgroundSwitchUnchecked,
            uncheckedBorderColor = Color.Transparent,
            disabledCheckedThumbColor = DSColor.white.copy(alpha = 0.5f),
            disabledCheckedTrackColor = DSColor.backgroundSwitch.copy(alpha = 0.5f),
            disabledUncheckedThumbColor = DSColor.secondaryDefault.copy(alpha = 0.5f),
            disabledUncheckedTrackColor = DSColor.backgroundSwitchUnchecked.copy(alpha = 0.08f),
            disabledUncheckedBorderColor = Color.Transparent
        )
    )
}

/**
 * The empty callbacks never change checked, so each preview switch stays fixed.
 */
@Preview
@Composable
private fun Preview(
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DorvonixSwitch(
            checked = true,
            onCheckedChange = {},
        )
        DorvonixSwitch(
            checked = false,
            onCheckedChange = {},
        )
        DorvonixSwitch(
            checked = true,
            onCheckedChange = {},
            enabled = false
        )
        DorvonixSwitch(
            checked = false,
            onCheckedChange = {},
            enabled = false
        )
    }
}
