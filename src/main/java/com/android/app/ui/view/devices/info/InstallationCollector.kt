/*
 * Shows an installation picker for each list the view model emits. The current sheet is kept in a
 * field on the fragment so the next emission can reach it.
 */
package com.android.app.ui.view.devices.info

import com.android.app.ui.view.devices.installations.SelectInstallationBottomSheet
import com.dorvonix.models.installations.InstallationListItemModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces any open installation selection sheet with a new one for each emitted list
 */
class InstallationCollector(private val fragment: ObjectDetailFragment) :
    FlowCollector<List<InstallationListItemModel>> {
    override suspend fun emit(value: List<InstallationListItemModel>) {
        // Before the first list the field is null, so the safe call does nothing.
        fragment.selectInstallationBottomSheet?.dismiss()

        fragment.selectInstallationBottomSheet = SelectInstallationBottomSheet()

        fragment.selectInstallationBottomSheet?.apply {
            setData(value)
            setAction {
                // The chosen item goes back to the view model. This callback does not dismiss the
                // sheet itself.
                fragment.viewModel.setSelectedInstallation(it)
            }
        }

        // The sheet uses the parent fragment manager, while the dialogs in this package use the
        // child one.
        fragment.selectInstallationBottomSheet?.show(fragment.parentFragmentManager)
    }
}
