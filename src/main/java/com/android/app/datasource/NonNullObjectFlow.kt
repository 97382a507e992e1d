/*
 * Adapts an untyped upstream flow into a flow of InstallationObjectDbModel by collecting it
 * through NonNullObjectCollector, so null values never reach the downstream collector.
 */
package com.android.app.datasource

import com.dorvonix.database.entities.InstallationObjectDbModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullObjectFlow(
    private val upstream: Flow<Any?>
) : Flow<InstallationObjectDbModel> {

    override suspend fun collect(collector: FlowCollector<InstallationObjectDbModel>) {
        upstream.collect(NonNullObjectCollector(collector))
    }
}
