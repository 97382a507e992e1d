/*
 * Adapts an upstream flow so that each emitted connection map is filtered to one installation's
 * objects before it reaches the downstream collector.
 */
package com.android.app.repository

import com.android.app.entity.DeviceSummaryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class InstallationConnectionsFlow(
    private val flow: Flow<Any?>,
    private val repository: DeviceRepositoryImpl,
    private val installationId: String
) : Flow<Map<String, DeviceSummaryEntity>> {
    override suspend fun collect(collector: FlowCollector<Map<String, DeviceSummaryEntity>>) {
        // Each collect starts its own upstream collection.
        flow.collect(InstallationConnectionsCollector<Any?>(collector, repository, installationId))
    }
}
