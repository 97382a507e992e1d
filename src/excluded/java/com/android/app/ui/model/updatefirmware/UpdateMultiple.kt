/*
 * Pairs a list of device firmware update entries with a flag for showing the update.
 */
package com.android.app.ui.model.updatefirmware

data class UpdateMultiple(
    val showUpdate: Boolean = false,
    val multiUpdateDeviceList: List<UpdateDeviceFirmwareEntity>
)
