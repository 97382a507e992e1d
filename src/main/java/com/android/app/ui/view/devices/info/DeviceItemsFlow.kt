/*
 * Maps each emitted list of device and summary pairs to UI item models through the view model's
 * mapper, then emits them sorted by device name.
 */
package com.android.app.ui.view.devices.info

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.DeviceNameComparator
import com.dorvonix.models.DeviceItemModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceItemsFlow(
    private val source: Flow<List<Pair<DorvonixDeviceEntity, DeviceSummaryEntity?>>>,
    private val model: ObjectDetailViewModel
) : Flow<List<DeviceItemModel>> {
    override suspend fun collect(collector: FlowCollector<List<DeviceItemModel>>) {
        source.collect {
            // Each source list gives exactly one emitted list. The summary in each pair may be
            // null and is handed to getDevice as it is.
            collector.emit(it.map { (device, summary) ->
                model.deviceUiMapper.getDevice(device, summary)
            }.sortedWith(DeviceNameComparator))
        }
    }
}
