/*
 * Composable that renders ScannerControlPanel with a primary and a secondary button, both with
 * empty actions, plus a fixed title and message.
 */
package com.dorvonix.mapping.scanner.controlPanel

import androidx.compose.runtime.Composable
import com.dorvonix.designSystem.ButtonDescriptor
import com.dorvonix.designSystem.CustomButtonStyle

@Composable
public fun ScannerControlPanelLambda1() {
  // Passes null and false as the last two arguments, where ScannerControlPanelLambda2 passes text
  // and true.
  ScannerControlPanel(
    listOf(
      ButtonDescriptor(
        title = "Hello World!",
        style = CustomButtonStyle.Primary,
        action = {
        }
      ),
      ButtonDescriptor(
        title = "Hello World!",
        style = CustomButtonStyle.Secondary,
        action = {
        }
      )
    ),
    "Some title",
    "This is the message of the popup.",
    null,
    false
  )
}
