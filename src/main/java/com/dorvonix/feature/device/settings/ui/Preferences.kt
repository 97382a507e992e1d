/*
 * Builds the rows of a settings screen in Compose. Every row variant delegates to Preference,
 * which puts a title at the start and an optional trailing control at the end, and which skips
 * itself entirely when not visible. TextPreference, SwitchPreference, TextFieldPreference and
 * SegmentedButtonPreference each pass their own visible and enabled flags through and supply the
 * trailing control. Callers own the values: each variant shows the value it is given and reports
 * changes through callbacks, so what is displayed changes only when the caller recomposes with a
 * new value. The text field also tracks its own focus, so it can report when editing ends.
 */
package com.dorvonix.feature.device.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.ui.components.switch_.DorvonixSwitch

@Composable
fun Preference(
    title: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    visible: Boolean = true,
    enabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    // Returning before any layout means a hidden row takes no space, rather than leaving an empty
    // slot.
    if (!visible) return
    // clickable sits before the padding in the chain, so the tap area includes the vertical
    // padding; the row gets click handling only when it has a handler and is enabled.
    val modifierWithClick = when {
        onClick != null && enabled -> modifier.clickable(onClick = onClick)
        else -> modifier
    }

    Column {
        // SpaceBetween pushes the title to the start and the control to the end, and the 50.dp
        // minimum keeps rows at least that tall even when content is null.
        Row(
            modifier = modifierWithClick
                .padding(vertical = DSSpacing.MDS)
                .fillMaxWidth()
                .defaultMinSize(minHeight = 50.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                modifier = Modifier,
                text = title,
                color = DSColor.white,
                style = DSTypography.listItemTitle,
            )
            // The inner Row lets content emit several children side by side as one trailing group.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                content?.invoke()
            }
        }
    }
}

@Composable
fun TextPreference(
    text: String,
    value: String,
    visible: Boolean = true,
    enabled: Boolean = true,
) {
    // No onClick is passed, so this row never reacts to taps and the value is display only.
    Preference(
        title = text,
        enabled = enabled,
        visible = visible,
    ) {
        Text(
            text = value,
            style = DSTypography.text,
            color = DSColor.textTertiary,
        )
    }
}

@Composable
fun SwitchPreference(
    text: String,
    checked: Boolean,
    visible: Boolean = true,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)?,
) {
    // A tap on the row reports the inverse of the current state, for example checked=false calls
    // onCheckedChange(true). The lambda itself is never null, so an enabled row is always
    // clickable, but it does nothing when onCheckedChange is null.
    Preference(
        title = text,
        enabled = enabled,
        visible = visible,
        onClick = {
            if (onCheckedChange != null) {
                onCheckedChange(!checked)
            }
        },
    ) {
        // The switch is given the same callback, so a tap on the switch and a tap on the row both
        // lead to onCheckedChange.
        DorvonixSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
        )
    }
}

@Composable
fun TextFieldPreference(
    title: String,
    value: String,
    visible: Boolean = true,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
    onFocusLost: (() -> Unit)? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // The row gets no onClick, so input reaches only the text field; enabled is applied to both
    // the row and the field.
    Preference(
        title = title,
        enabled = enabled,
        visible = visible,
    ) {
        PreferenceTextField(
            value = value,
            onValueChange = onValueChange,
            onFocusLost = onFocusLost,
            enabled = enabled,
            keyboardType = keyboardType,
        )
    }
}

@Composable
private fun PreferenceTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onFocusLost: (() -> Unit)? = null,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // Used by the Done key action to clear focus, which then reaches onFocusLost through
    // onFocusChanged.
    val focusManager = LocalFocusManager.current
    // Remembered across recompositions, so each focus event can be compared with the state before
    // it.
    val wasFocused = remember { mutableStateOf(false) }
    // End alignment keeps the entered text at the trailing edge, in line with the controls on
    // other rows.
    val textFieldStyle = DSTypography.textButton.copy(textAlign = TextAlign.End)
    val focusedColor = Color.White
    val unfocusedColor = Color.White
    val disabledColor = DSColor.textTertiary

    // The transparent container and border colors below make the field look like plain text until
    // it is edited.
    OutlinedTextField(
        value = value,
        enabled = enabled,
        textStyle = textFieldStyle,
        onValueChange = onValueChange,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done),
        modifier = Modifier
            .onFocusChanged { focusState ->
                // Fires only when the field goes from focused to unfocused
                if (wasFocused.value && !focusState.isFocused) {
                    // Entering the field or first composition does not trigger this.
                    onFocusLost?.invoke()
                }
                // Updated after the check, so the next focus event is compared with this one and
                // not with an older state.
                wasFocused.value = focusState.isFocused
            },
        singleLine = false,
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = focusedColor,
            unfocusedTextColor = unfocusedColor,
            disabledTextColor = disabledColor,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
        ),
    )
}

@Composable
fun <T> SegmentedButtonPreference(
    title: String,
    selected: T,
    options: List<Pair<String, T>>,
    visible: Boolean = true,
    enabled: Boolean = true,
    onSelectOption: (T) -> Unit,
) {
    // The row has no onClick, so only the segment buttons react to taps; enabled also reaches the
    // buttons.
    Preference(
        title = title,
        visible = visible,
        enabled = enabled,
        content = {
            SegmentedButtonRow(
                selected = selected,
                options = options,
                onSelectOption = onSelectOption,
                enabled = enabled,
            )
        },
    )
}

@Composable
private fun <T> SegmentedButtonRow(
    selected: T,
    options: List<Pair<String, T>>,
    onSelectOption: (T) -> Unit,
    enabled: Boolean = true,
) {
    SingleChoiceSegmentedButtonRow {
        // Selection uses equals on each option value, so every option equal to selected is
        // highlighted. itemShape(index, size) gives the first and last segments their outer ends:
        // with two options, index 0 gets the start shape and index 1 the end shape.
        options.forEachIndexed { index, (label, value) ->
            SegmentedButton(
                selected = value == selected,
                onClick = {
                    onSelectOption(value)
                },
                shape = SegmentedButtonDefaults.itemShape(index, options.size),
                enabled = enabled,
                colors = SegmentedButtonDefaults.colors(
                    activeContainerColor = DSColor.white,
                    activeBorderColor = Color.Transparent,
                    inactiveContainerColor = DSColor.backgroundCards,
                    inactiveContentColor = DSColor.backgroundControls,
                    inactiveBorderColor = Color.Transparent,
                    disabledActiveContainerColor = DSColor.white.copy(alpha = 0.6f),
                    disabledActiveContentColor = Color.Black.copy(alpha = 0.6f),
                    disabledActiveBorderColor = Color.Transparent,
                    disabledInactiveContainerColor = DSColor.backgroundCards,
                    disabledInactiveContentColor = DSColor.backgroundControls,
                    disabledInactiveBorderColor = Color.Transparent,
                ),
                // No check icon on the selected segment
                icon = {},
                label = {
                    Text(label, style = DSTypography.textFieldText)
                },
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Shows one row of each kind; all but the TextPreference are disabled, so the preview shows
    // the disabled colors.
    Column {
        TextPreference("SSID", "Not Configured")
        SwitchPreference("DHCP", checked = false, enabled = false, onCheckedChange = {})
        TextFieldPreference("IP", "192.168.0.1", enabled = false, onValueChange = {})
        SegmentedButtonPreference(
            title = "Model",
            selected = 0,
            options = listOf("Basic 8bit" to 0, "Plus 8bit" to 1),
            enabled = false,
            onSelectOption = {},
        )
    }
}
