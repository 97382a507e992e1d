/*
 * Turns a failed rename into an error dialog, which it emits through the view model's name-dialog
 * flow.
 */
package com.android.app.ui.view.devices.info

import com.dorvonix.R
import com.dorvonix.models.installations.DialogActionData
import com.dorvonix.models.installations.InstallationDetailDialog
import retrofit2.HttpException

class CheckRenameErrorAction(private val error: Throwable, private val model: ObjectDetailViewModel) {
    suspend operator fun invoke() {
        // An HttpException picks the offline message and a force-back action. Any other throwable
        // picks the generic error message and the generic action.
        val (message, buttonAction) = if (error is HttpException) {
            R.string.object_name_edit_offline_message to DialogActionData.ErrorChangingNameForceBack
        } else {
            R.string.change_installation_generic_error to DialogActionData.Generic
        }

        // The dialog gets an empty string as its second text, the OK label and -1 in the slot
        // after that label.
        model._openNameDialog.emit(
            InstallationDetailDialog(
                true,
                message,
                "",
                R.string.OK,
                -1,
                buttonAction
            )
        )
    }
}
