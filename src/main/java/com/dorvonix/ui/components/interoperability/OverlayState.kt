/*
 * Bundles an optional bottom sheet, an optional dialog and a loader flag; the defaults show
 * nothing.
 */
package com.dorvonix.ui.components.interoperability

import com.dorvonix.models.bottomsheet.BaseBottomSheetData
import com.dorvonix.models.dialogs.PopupDescriptor

data class OverlayState(
  val bottomSheetData: BaseBottomSheetData? = null,
  val dialogData: PopupDescriptor? = null,
  val showLoader: Boolean = false,
)
