/*
 * Refreshes each device model with its cached status from the repository and checks it only when
 * its MAC address appears in the given list, keeping the list order and all other fields.
 */
package com.android.app.ui.view.group.create

import com.dorvonix.models.groups.GroupableDeviceModel

suspend fun updateCheckAndStatusList(
    list: List<GroupableDeviceModel>,
    model: CreateGroupDevicesViewModel,
    macAddressList: List<String>
): List<GroupableDeviceModel> {
    return list.map { groupableDeviceModel ->
        val deviceEntity = groupableDeviceModel.device.device
        val summary = model.deviceRepository.getDeviceSummaryCached(deviceEntity.macAddress)
        groupableDeviceModel.copy(
            status = summary.status,
            isChecked = macAddressList.contains(deviceEntity.macAddress)
        )
    }
}
