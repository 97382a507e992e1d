/*
 * Describes one dialog, defaulting to the backgroundScreenDialog color and a single-button layout;
 * texts, icon and button callbacks stay null unless set.
 */
package com.dorvonix.models.dialogs

import androidx.compose.ui.graphics.Color
import com.dorvonix.theme.backgroundScreenDialog
import com.dorvonix.ui.components.dialogs.BaseDialogType

/**
 * Every property is a var, so an instance can be changed in place after it is created.
 */
data class MainDialogData(
    var bkScreen: Color = backgroundScreenDialog,
    var type: BaseDialogType = BaseDialogType.SINGLE_BUTTON,
    var dialogTitle: String? = null,
    var dialogMessage: String? = null,
    var topIconImage: Int? = null,
    var dialogTextProgress: String? = null,
    var firstButtonText: String? = null,
    var secondButtonText: String? = null,
    var dismissOnClickOutside: Boolean = false,
    var onClickFirstButton: (() -> Unit)? = null,
    var onClickSecondButton: (() -> Unit)? = null
)
