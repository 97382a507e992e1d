/*
 * Wraps a layout-wrapped device with a groupable flag, a status defaulting to ONLINE, and an
 * unchecked state.
 */
package com.dorvonix.models.groups

import com.android.app.entity.DeviceStatus

data class GroupableDeviceModel(
    val device: DeviceWithLayoutProps,
    val isGroupable: Boolean,
    val status: DeviceStatus = DeviceStatus.ONLINE,
    val isChecked: Boolean = false
)
