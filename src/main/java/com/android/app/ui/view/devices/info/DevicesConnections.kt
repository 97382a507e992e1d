/*
 * Pairs each sub-device of a device with its summary, looked up by MAC address, keeping the order
 * of devicesList.
 */
package com.android.app.ui.view.devices.info

import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity

class DevicesConnections {
    /**
     * A MAC address missing from the map, or mapped to null, gets a null summary.
     */
    fun devicesConnections(
        summariesByMac: Map<String, DeviceSummaryEntity?>,
        device: DorvonixDeviceEntity
    ): List<Pair<DorvonixDeviceEntity, DeviceSummaryEntity?>> =
        device.devicesList.map { it to summariesByMac[it.macAddress] }
}
