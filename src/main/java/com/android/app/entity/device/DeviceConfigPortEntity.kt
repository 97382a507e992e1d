/*
 * Describes one port: its id, an Int list of mirrors and its string ranges.
 */
package com.android.app.entity.device

data class DeviceConfigPortEntity(
    val portId: Int,
    val mirrors: List<Int> = emptyList(),
    val strings: List<DeviceConfigStringEntity> = emptyList()
)
