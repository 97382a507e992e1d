/*
 * Mutable data holder pairing two false-by-default flags with optional dialog data, null by
 * default.
 */
package com.dorvonix.models

import com.dorvonix.models.dialogs.MainDialogData

data class MainScreenState(
    var openDialog: Boolean = false,
    var closeKeyboard: Boolean = false,
    var dialogData: MainDialogData? = null
)
