/*
 * Describes a scanner control-panel button whose availability and sort key are both computed from
 * a ScannerState.
 */
package com.dorvonix.mapping.scanner.controlPanel

import com.dorvonix.designSystem.ButtonDescriptor
import com.dorvonix.designSystem.CustomButtonStyle
import com.dorvonix.mapping.scanner.ScannerState

class ScannerAction(
  public val title: String,
  public val style: CustomButtonStyle = CustomButtonStyle.Primary,
  public val isAvailable: (ScannerState) -> Boolean,
  public val action: () -> Unit,
  public val order: (ScannerState) -> Int = { 100 },
) {
  // Uppercases the title, so "Scan" becomes "SCAN"; isAvailable and order are not passed into the
  // descriptor.
  public fun buttonDescriptor(): ButtonDescriptor = ButtonDescriptor(title.uppercase(), style, action)
}
