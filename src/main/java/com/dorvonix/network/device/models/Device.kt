/*
 * Describes one device by its family, firmware version, IP address and MAC address.
 */
package com.dorvonix.network.device.models

public data class Device(
    val family: DeviceFamily,
    val firmwareVersion: String,
    val ipAddress: String,
    val macAddress: String
)
