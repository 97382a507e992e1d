/*
 * Forwards each upstream value to the wrapped collector as a DorvonixDeviceEntity, skipping nulls,
 * while non-null values of any other type throw ClassCastException.
 */
package com.android.app.ui.view.devices.info

import com.android.app.entity.DorvonixDeviceEntity
import kotlinx.coroutines.flow.FlowCollector

class DorvonixDeviceFlowCollector<T>(
    private val collector: FlowCollector<DorvonixDeviceEntity>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as DorvonixDeviceEntity?)?.let {
            collector.emit(it)
        }
    }
}
