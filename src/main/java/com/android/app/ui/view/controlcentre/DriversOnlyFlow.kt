package com.android.app.ui.view.controlcentre

import com.android.app.ui.view.controlcentre.ControlCentreViewModel.ControlUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the states whose music type is MUSIC_DRIVERS
internal class DriversOnlyFlow(
    private val source: Flow<ControlUiState>
) : Flow<ControlUiState> {
    override suspend fun collect(
        collector: FlowCollector<ControlUiState>
    ) {
        // Each collect call collects source again through a fresh filtering collector.
        source.collect(DriversOnlyCollector(collector))
    }
}
