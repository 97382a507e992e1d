/*
 * Extends the base device by overriding its three open properties and adding a name, product code
 * and family entity; data-class equality compares all six values.
 */
package com.dorvonix.entities.devices

import com.android.app.entity.DeviceFamilyEntity

data class DorvonixNetworkDeviceUpdate(
    override val hostAddress: String,
    override val deviceFamilyPath: DeviceFamilyPath,
    override val macAddress: String,
    val deviceName: String,
    val productCode: String,
    val deviceFamilyEntity: DeviceFamilyEntity
) : DorvonixNetworkDevice(hostAddress, deviceFamilyPath, macAddress)
