/*
 * Mutable holder for everything one dialog needs: screen backdrop colour, variant, texts and
 * button callbacks.
 */
package com.dorvonix.models

import androidx.compose.ui.graphics.Color

import com.dorvonix.theme.backgroundScreenDialog

/**
 * Every field has a default, so a dialog is described by overriding only what differs; null texts
 * or callbacks mean that part is absent.
 */
data class MainDialogData (
    var bkScreen: Color = backgroundScreenDialog,
    var type: BaseDialogType = BaseDialogType.SINGLE_BUTTON,
    var dialogTitle: String? = null,
    var dialogMessage: String? = null,
    var firstButtonText: String? = null,
    var secondButtonText: String? = null,
    var dismissOnClickOutside: Boolean = false,
    var onClickFirstButton: (() -> Unit)? = null,
    var onClickSecondButton: (() -> Unit)? = null
)
