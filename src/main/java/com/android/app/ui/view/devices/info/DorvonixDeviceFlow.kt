package com.android.app.ui.view.devices.info

import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows an untyped source to DorvonixDeviceEntity values and drops nulls.
 */
class DorvonixDeviceFlow(
    private val source: Flow<Any?>
) : Flow<DorvonixDeviceEntity> {
    override suspend fun collect(collector: FlowCollector<DorvonixDeviceEntity>) {
        source.collect(DorvonixDeviceFlowCollector(collector))
    }
}
