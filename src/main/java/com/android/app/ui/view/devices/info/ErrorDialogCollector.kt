/*
 * Turns each emitted dialog model into an error dialog. The title is always the error string, and
 * the message and button label come from the model's string resources.
 */
package com.android.app.ui.view.devices.info

import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.models.installations.InstallationDetailDialog

import kotlinx.coroutines.flow.FlowCollector

class ErrorDialogCollector(private val fragment: ObjectDetailFragment) :
    FlowCollector<InstallationDetailDialog> {
    override suspend fun emit(value: InstallationDetailDialog) {
        TitleDialogFragment.newInstance(
            title = fragment.getString(R.string.error),
            message = fragment.getString(value.messageDialogRes)
        )
            .setPositiveButton(fragment.getString(value.buttonPositive)) {
                // The button only closes the dialog and reports nothing back to the view model.
                it.dismiss()
            }
            .showDialog(fragment.childFragmentManager)
    }
}
