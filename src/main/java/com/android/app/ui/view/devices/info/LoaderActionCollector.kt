/*
 * Routes each loader action from a flow to the detail fragment's progress dialog. Show builds a
 * new dialog titled from the action, update passes its progress as a percentage, and hide
 * dismisses the dialog.
 */
package com.android.app.ui.view.devices.info

import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.dialog.ProgressDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class LoaderActionCollector(private val fragment: ObjectDetailFragment) : FlowCollector<LoaderAction> {
    /**
     * The parameter is named route but holds a loader action.
     */
    override suspend fun emit(route: LoaderAction) {
        when (route) {
            is ShowLoader -> fragment.showProgressDialog(ProgressDialogFragment.newInstance(route.title))
            is UpdateLoader -> fragment.updateProgressDialog(percentage = route.progress)
            is HideLoader -> fragment.dismissProgressDialog()
        }
    }
}
