package com.android.app.ui.view.main

import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.dorvonix.models.dialogs.ActionDialogData

/**
 * Only the positive button notifies the viewModel; the negative button just dismisses.
 */
private suspend fun MainMenuActivity.handleNewFeatureData(newFeatureData: ActionDialogData) {
    // Open replaces any shown dialog, so at most one stays visible.
    if (newFeatureData.open) {
        //dismiss a possible open dialog
        newFeatureDialog?.safeDismiss()
        //create the dialog fragment
        newFeatureDialog = WarningActionDialogFragment
            .newInstance(
                title = newFeatureData.title,
                description = newFeatureData.message,
                hasCloseButton = false
            )
            .setPositiveButton(
                text = newFeatureData.buttonPositive,
                action = { dialog ->
                    viewModel.onNewFeaturePositive()
                    dialog.dismiss()
                    newFeatureDialog = null
                }
            )
            .setNegativeButton(
                text = newFeatureData.buttonNegative,
                action = { dialog ->
                    dialog.dismiss()
                    newFeatureDialog = null
                }
            )

        //show the dialog
        newFeatureDialog
            ?.showSafeDialog(this@handleNewFeatureData, supportFragmentManager, "TitleDialogFragment")
    } else {
        // Clearing the field stops later calls from dismissing a stale fragment.
        newFeatureDialog?.safeDismiss()
        newFeatureDialog = null
    }
}
