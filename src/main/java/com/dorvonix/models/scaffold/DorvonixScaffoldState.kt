/*
 * Holds optional bottom sheet and dialog data plus a loader flag.
 */
package com.dorvonix.models.scaffold

import com.dorvonix.models.bottomsheet.BaseBottomSheetData
import com.dorvonix.models.dialogs.MainDialogData

/**
 * Default values describe nothing shown and the loader hidden.
 */
data class DorvonixScaffoldState(
    val bottomSheetData: BaseBottomSheetData? = null,
    val dialogData: MainDialogData? = null,
    val showLoader: Boolean = false
)
