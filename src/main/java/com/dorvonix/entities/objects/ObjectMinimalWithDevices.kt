/*
 * Extends the fields of ObjectMinimal with a name, a deleted flag and a list of DeviceMinimal
 * entries, which equality compares element by element.
 */
package com.dorvonix.entities.objects

import com.dorvonix.entities.devices.DeviceMinimal

data class ObjectMinimalWithDevices(
    val id: Int?,
    val uuid: String,
    val installationUuid: String,
    val name: String,
    val devices: List<DeviceMinimal>,
    val deleted: Boolean,
)
