/*
 * Wraps an installation flow so that each installation yields a popup menu configuration, or null,
 * built by ObjectPopupConfigFlowCollector from the view model and repository.
 */
package com.android.app.ui.view.devices.info

import com.android.app.repository.DeviceRepository
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.models.installations.ObjectPopupMenuConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectPopupConfigFlow(
    private val source: Flow<InstallationMinimal>,
    private val model: ObjectDetailViewModel,
    private val repository: DeviceRepository
) : Flow<ObjectPopupMenuConfig?> {
    override suspend fun collect(collector: FlowCollector<ObjectPopupMenuConfig?>) {
        source.collect(ObjectPopupConfigFlowCollector(collector, model, repository))
    }
}
