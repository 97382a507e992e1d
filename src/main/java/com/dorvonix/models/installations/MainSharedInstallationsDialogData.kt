/*
 * Dialog state whose message, button and icon fields are Android resource ids, and
 * messageDialogAsString can carry literal message text.
 */
package com.dorvonix.models.installations

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MainSharedInstallationsDialogData(
    val open: Boolean,
    @StringRes val messageDialog: Int,
    @StringRes val buttonPositive: Int,
    @StringRes val buttonNegative: Int,
    val action: DialogActionData = DialogActionData.Generic,
    val actionOk: Boolean = false,
    val showCloseIcon: Boolean = false,
    val cancelable: Boolean = true,
    val messageDialogAsString: String? = null,
    @DrawableRes val dialogIcon: Int? = null,
)
