/*
 * Forwards each ping result map into the data source's cache flow and logs every device's status;
 * it writes only the flow, not cacheLocalSummary.
 */
package com.android.app.datasource

import com.android.app.entity.DeviceSummaryEntity

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class PingSummaryCacheCollector(
    private val dataSource: DevicePingDataSourceImpl
) : FlowCollector<Map<String, DeviceSummaryEntity>> {
    override suspend fun emit(value: Map<String, DeviceSummaryEntity>) {
        Timber.tag("DevicePingDS")
            .v("!! allDevicesPingForCache !!: ${value.map { "${it.key} -> ${it.value.status}" }}")
        dataSource.cacheLocalSummaryFlow.tryEmit(value)
    }
}
