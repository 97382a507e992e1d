package com.android.app.ui.view.controlcentre

import com.android.app.entity.MusicSupportedType
import timber.log.Timber

/**
 * Listens to control-center tab selection changes, logs them and forwards them
 * to the view model together with the given [MusicSupportedType].
 */
class ControlsTabSelectedListener(
    private val fragment: ControlCentreFragment,
    private val type: MusicSupportedType
) : ControlsTabsView.OnTabSelectedListener {

    override fun onTabSelected(tab: ControlsTabsView.ControlsTab, fromClick: Boolean) {
        // tab.position must be a valid index into ControlsTab.values(); any other position throws
        // here.
        Timber.tag("ControlCenterFrag")
            .d("Tab ${ControlsTabsView.ControlsTab.values()[tab.position]} selected")
        fragment.viewModel.onTabSelected(tab.position, fromClick, type)
    }

    /**
     * Unselect and reselect events are ignored, so only a new selection reaches the view model.
     */
    override fun onTabUnselected(tab: ControlsTabsView.ControlsTab) = Unit

    override fun onTabReselected(tab: ControlsTabsView.ControlsTab, fromClick: Boolean) = Unit
}
