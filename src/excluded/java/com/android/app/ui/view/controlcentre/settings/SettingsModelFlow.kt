/*
 * Wraps an upstream flow of device-summary triples as a cold flow of settings pairs: each collect
 * call starts a fresh upstream collection, and every value passes through a SettingsModelCollector
 * bound to that call's collector.
 */
package com.android.app.ui.view.controlcentre.settings

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.ui.view.controlcentre.settings.SettingsViewModel.SettingsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsModelFlow(
    private val upstream: Flow<Triple<DeviceSummaryEntity, DeviceSummaryEntity, *>>,
    private val model: SettingsViewModel
) : Flow<Pair<SettingsModel, DeviceSummaryEntity>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<SettingsModel, DeviceSummaryEntity>>
    ) {
        upstream.collect(
            SettingsModelCollector(collector, model)
        )
    }
}
