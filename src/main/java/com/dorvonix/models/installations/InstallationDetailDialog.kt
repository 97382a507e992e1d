package com.dorvonix.models.installations

import com.dorvonix.R

/**
 * Model for Alert Dialog in InstallationDetailView
 *
 * param [open] - control the opening/closing of the dialog
 * param [action] - action that you can do with the dialog
 * param [messageDialog] - message of the alert
 * param [buttonPositive] - string res for the positive button
 * param [buttonNegative] - string res for the negative button
 * param [iconAlert] - drawable res of the alert icon
 * */
data class InstallationDetailDialog(
    val open: Boolean,
    val messageDialogRes: Int = -1,
    val messageDialog: String = "",
    val buttonPositive: Int = -1,
    val buttonNegative: Int = -1,
    val action: DialogActionData = DialogActionData.Generic,
    val iconAlert: Int = R.drawable.ic_alert_choise,
    val actionOk: Boolean = false,
    val actionData: Any? = null
    )
