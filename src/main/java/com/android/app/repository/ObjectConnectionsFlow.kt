/*
 * Wraps a source flow as a flow of device summaries keyed by string; each collect runs the source
 * through an ObjectConnectionsCollector built for objectUuid and repository.
 */
package com.android.app.repository

import com.android.app.entity.DeviceSummaryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ObjectConnectionsFlow(
    private val flow: Flow<Any?>,
    private val repository: DeviceRepositoryImpl,
    private val objectUuid: String
) : Flow<Map<String, DeviceSummaryEntity>> {
    override suspend fun collect(collector: FlowCollector<Map<String, DeviceSummaryEntity>>) {
        flow.collect(ObjectConnectionsCollector<Any?>(collector, repository, objectUuid))
    }
}
