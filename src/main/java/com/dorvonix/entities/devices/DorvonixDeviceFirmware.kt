/*
 * Immutable value grouping a device's name, host, MAC, product code, family path and firmware
 * family.
 */
package com.dorvonix.entities.devices

data class DorvonixDeviceFirmware(
    val deviceName: String,
    val hostAddress: String,
    val deviceFamilyPath: DeviceFamilyPath,
    val macAddress: String,
    val productCode: String,
    val firmwareFamily: String
)
