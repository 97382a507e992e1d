/*
 * Holds mutable screen state flags for opening a dialog or closing the keyboard, with optional
 * dialog and bottom-sheet data.
 */
package com.dorvonix.arch.navigation

import com.dorvonix.models.bottomsheet.BaseBottomSheetData
import com.dorvonix.models.dialogs.MainDialogData

data class MainScreenState(
    var openDialog: Boolean = false,
    var closeKeyboard: Boolean = false,
    var dialogData: MainDialogData? = null,
    var bottomSheetData: BaseBottomSheetData? = null
)
