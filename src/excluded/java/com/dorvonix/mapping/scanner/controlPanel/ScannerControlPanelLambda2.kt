/*
 * Composable that renders ScannerControlPanel with a primary and a secondary button that do
 * nothing, plus a fixed title and message.
 */
package com.dorvonix.mapping.scanner.controlPanel

import androidx.compose.runtime.Composable
import com.dorvonix.designSystem.ButtonDescriptor
import com.dorvonix.designSystem.CustomButtonStyle

@Composable
public fun ScannerControlPanelLambda2() {
  // Differs from ScannerControlPanelLambda1 only in the last two arguments: "Hello world" and true
  // instead of null and false.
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
    "Hello world",
    true
  )
}
