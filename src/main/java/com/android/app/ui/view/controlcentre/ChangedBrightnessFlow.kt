/*
 * Turns a flow of summary triples into a flow of BrightnessAndPowerModel values, built per element
 * by ChangedBrightnessCollector from the shared view model.
 */
package com.android.app.ui.view.controlcentre

import com.android.app.entity.DeviceSummaryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Triple

class ChangedBrightnessFlow(
    private val flow: Flow<Triple<DeviceSummaryEntity, DeviceSummaryEntity, Any?>>,
    private val model: ControlCentreViewModel
) : Flow<ControlCentreViewModel.BrightnessAndPowerModel> {
    /**
     * Each collect subscribes to the upstream again; the third triple element is never used.
     */
    override suspend fun collect(collector: FlowCollector<ControlCentreViewModel.BrightnessAndPowerModel>) {
        // Upstream errors and cancellation reach the caller unchanged, since no catch is added
        // here.
        flow.collect(
            ChangedBrightnessCollector(
                collector = collector,
                model = model
            )
        )
    }
}
