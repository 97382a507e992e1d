package com.android.app.ui.view.main

import com.android.app.ui.view.dialog.Dialogs
import com.dorvonix.main.NewMainActivity
import com.dorvonix.models.navigation.Destination

/**
 * Several lights with a firmware update: the main screen asks once (Dialogs), then opens the update
 * screen for all of them (NewMainActivity.gotoMultiUpdateFirmware).
 */
internal fun MainMenuActivity.observeMultiFirmwareUpdates() {
    viewModel.showQuestionFirmwareMultiUpdateData.observe(this) { eraseEffects ->
        Dialogs.buildMultiFirmwareUpdateDialog(
            this,
            eraseEffects,
            onPositiveAction = { viewModel.updateMultiFirmware() },
            onNegativeAction = {},
        ).showSafeDialog(this, supportFragmentManager)
    }
    viewModel.showFirmwareMultiUpdateData.observe(this) { update ->
        if (update.showUpdate) {
            startActivity(NewMainActivity.gotoMultiUpdateFirmware(this, Destination.UpdateFirmware, update.multiUpdateDeviceList))
        }
    }
}
