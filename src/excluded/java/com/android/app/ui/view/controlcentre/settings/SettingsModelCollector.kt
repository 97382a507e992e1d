/*
 * Turns each upstream triple into a settings model and device summary pair through the view
 * model's loadData, then forwards it downstream; the triple's third value is ignored.
 */
package com.android.app.ui.view.controlcentre.settings

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.ui.view.controlcentre.settings.SettingsViewModel.SettingsModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SettingsModelCollector(
    private val downstream: FlowCollector<Pair<SettingsModel, DeviceSummaryEntity>>,
    private val model: SettingsViewModel
) : FlowCollector<Triple<DeviceSummaryEntity, DeviceSummaryEntity, *>> {
    override suspend fun emit(value: Triple<DeviceSummaryEntity, DeviceSummaryEntity, *>) {
        val deviceSummary = value.first
        val permissions = value.second

        // Fetched again for every emitted value rather than once per collection.
        val userPermissions = model.getUserPermissionsUseCase.execute(null)

        Timber.tag("SettingsViewModel").d("loadData")
        // A null permissions result or a null flag counts as not a content creator.
        downstream.emit(
            model.loadData(
                deviceSummary,
                permissions,
                userPermissions?.contentCreator == true
            )
        )

    }
}
