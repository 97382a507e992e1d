/*
 * Snapshot the overlay draws from; null data or a false flag hides that element.
 */
package com.dorvonix.mapping.ui.base

import com.dorvonix.models.bottomsheet.BaseBottomSheetData
import com.dorvonix.models.dialogs.PopupDescriptor

data class MappingPopupDisplayState(
    val bottomSheetData: BaseBottomSheetData? = null,
    val dialogData: PopupDescriptor? = null,
    val showLoader: Boolean = false
)
