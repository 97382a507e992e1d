/*
 * State for an action dialog: whether it is open, optional texts and icon, and each button's
 * action.
 */
package com.dorvonix.models.dialogs

import com.dorvonix.models.installations.DialogActionData

data class ActionDialogData(
    val open: Boolean,
    val message: String? = null,
    val title: String? = null,
    val buttonPositive: String? = null,
    val buttonNegative: String? = null,
    val actionPositiveData: DialogActionData = DialogActionData.Generic,
    val actionNegativeData: DialogActionData = DialogActionData.Generic,
    val iconAlert: Int? = null,
)
