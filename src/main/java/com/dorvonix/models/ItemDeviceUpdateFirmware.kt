package com.dorvonix.models

import androidx.annotation.DrawableRes

/**
 * Firmware update state of a single device or group.
 *
 * @property id identifier of the item
 * @property name Is an itemName
 * @property led Is an item second line of description
 * @property inLoad indicates if fw update is in progress
 * @property selected indicates if item is selected
 * @property updated false by default, set to true when update is done
 * @property mandatory false by default, set to true when fw is mandatory to install
 * @property error indicates if error was occurred
 * @property disabled indicates if item is disabled
 * @property oldFirmwareVersion old fw version
 * @property newFirmwareVersion new fw version
 * @property macAddress mac address of device
 * @property hostAddress ip address of device
 * @property productCode product code of device
 * @property familyCode family code of device
 * @property isGroup indicates if item is group of devices
 * @property icon icon of item list text
 * @property updateEraseEffect indicates if fw update needs to erase effects on device
 */
data class ItemDeviceUpdateFirmware(
    var id: String,
    var name: String,
    var led: String,
    var inLoad: Boolean = false,
    var selected: Boolean = false,
    var updated: Boolean = false,
    var mandatory: Boolean = false,
    var error: Boolean = false,
    var disabled: Boolean = false,
    val oldFirmwareVersion: String?,
    val newFirmwareVersion: String,
    val macAddress: String,
    val hostAddress: String = "",
    val productCode: String = "",
    val familyCode: Int = -1,
    val isGroup: Boolean = false,
    @DrawableRes var icon: Int? = null,
    val updateEraseEffect: Boolean = false,
)
