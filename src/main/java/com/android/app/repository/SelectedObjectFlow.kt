/*
 * Adapts an upstream flow of pairs into a flow of objects, resolving each pair's second value, an
 * object uuid, through the repository.
 */
package com.android.app.repository

import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SelectedObjectFlow(
    private val flow: Flow<Any?>,
    private val repository: DeviceRepositoryImpl
) : Flow<DorvonixDeviceEntity> {
    override suspend fun collect(collector: FlowCollector<DorvonixDeviceEntity>) {
        flow.collect(SelectedObjectCollector<Any?>(collector, repository))
    }
}
