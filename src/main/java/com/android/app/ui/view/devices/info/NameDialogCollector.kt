/*
 * Shows a warning dialog with an alert icon only when the emitted model is marked open. Models
 * with open set to false are ignored and leave any visible dialog in place.
 */
package com.android.app.ui.view.devices.info

import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.dorvonix.R
import com.dorvonix.models.installations.InstallationDetailDialog

import kotlinx.coroutines.flow.FlowCollector

class NameDialogCollector(private val fragment: ObjectDetailFragment) :
    FlowCollector<InstallationDetailDialog> {
    override suspend fun emit(value: InstallationDetailDialog) {
        if (value.open) {
            WarningActionDialogFragment.newInstance(
                R.drawable.ic_alert_choise,
                message = fragment.getString(value.messageDialogRes)
            )
                .setPositiveButton(fragment.getString(value.buttonPositive)) {
                    // The model's action goes back to the view model before the dialog closes, so
                    // the view model decides what confirming does.
                    fragment.viewModel.onSelectPositive(value.action)
                    it.dismiss()
                }
                .showDialog(fragment.childFragmentManager)
        }
    }
}
