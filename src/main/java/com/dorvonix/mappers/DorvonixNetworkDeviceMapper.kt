/*
 * Turns device entities or raw fields into network device descriptors and update records, and
 * reduces each device family to a Led or Music path. The entity route reads the family enum, while
 * the string routes match the Music path's value. Anything else becomes Led.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.entities.devices.DeviceFamilyPath
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.devices.DorvonixNetworkDeviceUpdate
import javax.inject.Inject

class DorvonixNetworkDeviceMapper @Inject constructor() {

    fun toNetworkDevice(device: DorvonixDeviceEntity): DorvonixNetworkDevice? {
        // A device with no host address cannot be reached, so the result is null and callers must
        // handle it.
        val host = device.hostAddress ?: return null

        return DorvonixNetworkDevice(
            hostAddress = host,
            deviceFamilyPath = when (device.deviceFamily()) {
                // Only DORVONIX_MUSIC uses the Music path; every other family falls back to Led.
                DeviceFamilyEntity.DORVONIX_MUSIC -> DeviceFamilyPath.Music
                else -> DeviceFamilyPath.Led
            },
            macAddress = device.macAddress
        )
    }

    /**
     * The path comes from the string argument, while the family enum is stored as given, so the
     * two are derived separately.
     */
    fun toNetworkDeviceUpdate(
        hostAddress: String,
        macAddress: String,
        deviceName: String,
        productCode: String,
        deviceFamilyPath: String,
        family: DeviceFamilyEntity
    ): DorvonixNetworkDeviceUpdate {
        return DorvonixNetworkDeviceUpdate(
            hostAddress = hostAddress,
            deviceFamilyPath = getFamilyPath(deviceFamilyPath),
            macAddress = macAddress,
            deviceName = deviceName,
            productCode = productCode,
            deviceFamilyEntity = family
        )
    }

    /**
     * This is an exact, case-sensitive match against the Music value, and any other text maps to
     * Led.
     */
    private fun getFamilyPath(family: String): DeviceFamilyPath =
        when (family) {
            DeviceFamilyPath.Music.value -> DeviceFamilyPath.Music
            else -> DeviceFamilyPath.Led
        }

    /**
     * Unlike the entity overload, this one always returns a descriptor.
     */
    fun toNetworkDevice(
        hostAddress: String,
        macAddress: String,
        family: String
    ): DorvonixNetworkDevice {
        return DorvonixNetworkDevice(
            hostAddress = hostAddress,
            deviceFamilyPath = getFamilyPath(family),
            macAddress = macAddress
        )
    }
}
