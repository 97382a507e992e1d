/*
 * Holds the values that one device row shows when replacing a device.
 */
package com.dorvonix.feature.device.replace.models

import com.android.app.entity.DeviceStatus

data class ReplaceDeviceItem(
    val macAddress: String,
    val status: DeviceStatus,
    val icon: Int,
    val title: String,
    val content: String,
)
