package com.android.app.ui.view.main

import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.dorvonix.models.installations.MainSharedInstallationsDialogData

/**
 * A false open flag does nothing here, so a dialog already on screen stays up. Each button clears
 * the field after dismissing.
 */
private suspend fun MainMenuActivity.handleInstallationData(installationData: MainSharedInstallationsDialogData) {

    if (installationData.open) {
        //create the dialog fragment
        requestedInstallationDialog = WarningActionDialogFragment
            .newInstance(
                dialogIcon = installationData.dialogIcon,
                description = installationData.messageDialogAsString
                    ?: getString(installationData.messageDialog),
                hasCloseButton = true
            )
            .setPositiveButton(
                text = getString(installationData.buttonPositive),
                action = { dialog ->
                    viewModel.onAcceptInstallationRequest()
                    dialog.dismiss()
                    requestedInstallationDialog = null
                }
            )
            .setNegativeButton(
                text = getString(installationData.buttonNegative),
                action = { dialog ->
                    viewModel.onRefuseInstallationRequest()
                    dialog.dismiss()
                    requestedInstallationDialog = null
                }
            )
            .setOnCloseButton(
                action = { dialog ->
                    viewModel.onCloseInstallationRequest()
                    dialog.dismiss()
                    requestedInstallationDialog = null
                }
            )

        //update fields
        requestedInstallationDialog?.let {
            // Cancelable comes from the data. A back press then runs none of the three actions, so
            // no viewModel callback fires and the field keeps its reference.
            it.isCancelable = installationData.cancelable
        }

        //show the dialog
        requestedInstallationDialog?.showSafeDialog(this@handleInstallationData, supportFragmentManager)
    }
}
