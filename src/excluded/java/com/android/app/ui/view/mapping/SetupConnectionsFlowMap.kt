/*
 * Wraps a source flow so that collecting it yields DeviceStatus values, with each emission passed
 * through SetupConnectionsFlowCollector for this device.
 */
package com.android.app.ui.view.mapping

import com.android.app.entity.DeviceStatus
import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SetupConnectionsFlowMap<T>(
    private val flow: Flow<T>,
    private val device: DorvonixDeviceEntity,
    private val scope: CoroutineScope,
    private val model: MappingViewModel
) : Flow<DeviceStatus> {
    override suspend fun collect(collector: FlowCollector<DeviceStatus>) {
        // Nothing runs until collect is called, and each call collects the source flow again.
        flow.collect(
            SetupConnectionsFlowCollector(collector, device, scope, model)
        )
    }
}
