/*
 * Adapts a UI-state flow into a flow of tab and music-type pairs by wrapping each downstream
 * collector in a TabStateCollector.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.MusicSupportedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TabStateFlow(
    private val flow: Flow<ControlCentreViewModel.ControlUiState>,
    private val model: ControlCentreViewModel
) : Flow<Pair<ControlsTabsView.ControlsTab, MusicSupportedType>> {
    override suspend fun collect(collector: FlowCollector<Pair<ControlsTabsView.ControlsTab, MusicSupportedType>>) {
        // The upstream is collected in the caller's coroutine, so each new collect runs the tab
        // mapping again from the first state.
        flow.collect(
            TabStateCollector(
                collector = collector,
                model = model
            )
        )
    }
}
