/*
 * Maps each UI state to the tab that the view model picks for its summary and music type. It pairs
 * that tab with the same music type and sends the pair downstream.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.MusicSupportedType
import kotlinx.coroutines.flow.FlowCollector

class TabStateCollector(
    private val collector: FlowCollector<Pair<ControlsTabsView.ControlsTab, MusicSupportedType>>,
    private val model: ControlCentreViewModel
) : FlowCollector<ControlCentreViewModel.ControlUiState> {
    override suspend fun emit(value: ControlCentreViewModel.ControlUiState) {
        val summary = value.summary
        val musicType = value.musicType
        val tabs = model.getTabState(summary, musicType)
        collector.emit(tabs to value.musicType)
    }
}
