package com.android.app.ui.view.controlcentre

import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.dorvonix.models.dialogs.ActionDialogData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for permission-error action dialog data.
 * Dismisses any previously shown permission-error dialog and shows a new one
 * each time a new action dialog is emitted.
 */
class PermissionErrorCollector(private val fragment: ControlCentreFragment) : FlowCollector<ActionDialogData> {

    override suspend fun emit(data: ActionDialogData) {
        // Once the fragment is detached the emission is dropped and no dialog is shown.
        val activityContext = fragment.activity ?: return

        // Dismissing first keeps at most one permission-error dialog open when emissions repeat.
        fragment.permissionErrorDialog?.safeDismiss()
        fragment.permissionErrorDialog = WarningActionDialogFragment.newInstance(
            title = data.title,
            message = data.message
        ).setPositiveButton(data.buttonPositive) {
            // Clearing the reference leaves no stale dialog for the next emission to dismiss.
            fragment.permissionErrorDialog?.safeDismiss()
            fragment.permissionErrorDialog = null
        }
        fragment.permissionErrorDialog?.showSafeDialog(
            activityContext,
            fragment.childFragmentManager,
            "TitleDialogFragment"
        )
    }
}
