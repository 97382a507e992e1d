/*
 * Wraps a downstream collector and forwards only UI states whose music type is MUSIC_DRIVERS,
 * dropping the rest silently; DriversOnlyFlow wraps each collector of its source this way.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.MusicSupportedType
import com.android.app.ui.view.controlcentre.ControlCentreViewModel.ControlUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DriversOnlyCollector internal constructor(
    private val collector: FlowCollector<ControlUiState>
) : FlowCollector<ControlUiState> {
    override suspend fun emit(value: ControlUiState) {
        if (value.musicType == MusicSupportedType.MUSIC_DRIVERS) {
            collector.emit(value)
        }
    }
}
