/*
 * Composable that renders an InfoView with a fixed greeting message.
 */
package com.dorvonix.mapping.scanner.controlPanel

import androidx.compose.runtime.Composable

@Composable
public fun ScannerControlPanelContentsLambda1() {
  InfoView(
    message = "Hello World"
  )
}
