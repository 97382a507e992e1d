/*
 * Wraps an installation flow so each installation yields the current object's status, or null,
 * through ObjectStatusFlowCollector reading the view model.
 */
package com.android.app.ui.view.devices.info

import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.models.installations.ObjectStatusModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectStatusFlow(private val source: Flow<InstallationMinimal>, private val model: ObjectDetailViewModel) :
    Flow<ObjectStatusModel?> {
    override suspend fun collect(collector: FlowCollector<ObjectStatusModel?>) {
        source.collect(ObjectStatusFlowCollector(collector, model))
    }
}
