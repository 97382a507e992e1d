/*
 * Pairs a list of device firmware updates with a showUpdate flag, false by default.
 */
package com.dorvonix.entities.remote.updatefirmware

data class UpdateMultiple(
    val showUpdate: Boolean = false,
    val multiUpdateDeviceList: List<UpdateDeviceFirmwareEntity>
)
