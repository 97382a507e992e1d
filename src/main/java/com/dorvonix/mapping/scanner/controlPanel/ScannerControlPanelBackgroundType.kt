/*
 * Two states for whether the scanner control panel background is shown.
 */
package com.dorvonix.mapping.scanner.controlPanel

public enum class ScannerControlPanelBackgroundType {
  NotVisible,
  Visible
}
