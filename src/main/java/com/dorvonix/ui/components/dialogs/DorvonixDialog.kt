/*
 * Wraps caller content in a Compose Dialog drawn on a rounded grey surface, passing the dismiss
 * callback and dialog properties straight through.
 */
package com.dorvonix.ui.components.dialogs

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvonix.theme.colorPrimaryGrey

@Composable
fun DorvonixDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        // The Surface supplies both the 12dp corners and the background colour, so content needs
        // no card of its own.
        Surface(shape = RoundedCornerShape(12.dp), color = colorPrimaryGrey) {
            content()
        }
    }
}
