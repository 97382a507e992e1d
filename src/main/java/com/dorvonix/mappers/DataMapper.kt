/*
 * Turns onboarding and firmware-update models into the device objects the network layer uses.
 * Installation data and firmware lists are built directly. The network device methods instead
 * choose a family path and pass the fields to the injected DorvonixNetworkDeviceMapper. The path
 * depends only on the family code: the two Music codes give the Music path and every other code
 * gives Led.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.ui.model.multipledevicesonboarding.DeviceToOnboarding
import com.dorvonix.entities.devices.DeviceFamilyPath
import com.dorvonix.entities.devices.DorvonixDeviceFirmware
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.devices.DorvonixNetworkDeviceUpdate
import com.dorvonix.entities.devices.installations.DeviceInstallationData
import com.dorvonix.models.DeviceToOnboard
import com.dorvonix.models.ItemDeviceUpdateFirmware
import javax.inject.Inject

class DataMapper @Inject constructor(
    private val dorvonixNetworkDeviceMapper: DorvonixNetworkDeviceMapper
) {

    /**
     * Copies the onboarding fields one to one; the device's family goes into firmwareFamily, and
     * its familyCode is kept as a separate field.
     */
    fun getDeviceDataToCheck(deviceData: DeviceToOnboarding): DeviceInstallationData {
        return DeviceInstallationData(
            name = deviceData.deviceName,
            macaddress = deviceData.macAddress,
            hostAddress = deviceData.hostAddress,
            productCode = deviceData.productCode,
            deviceLed = deviceData.deviceLed,
            familyCode = deviceData.familyCode,
            firmwareFamily = deviceData.family,
            icon = deviceData.icon,
        )
    }

    /**
     * deviceFamilyPath is always Led whatever the device family. The trailing arguments are positional, so
     * their order must match the remaining constructor parameters.
     */
    fun getDevicesListToGetUpdateFirmware(selectDevicesList: List<DeviceToOnboard>): List<DorvonixDeviceFirmware> {
        // Produces one firmware entry per selected device in the same order, so an empty selection
        // gives an empty list.
        return selectDevicesList.map {
            DorvonixDeviceFirmware(
                deviceName = it.deviceName,
                hostAddress = it.hostAddress,
                deviceFamilyPath = DeviceFamilyPath.Led,
                it.macAddress,
                it.productCode,
                it.firmwareFamily
            )
        }
    }

    /**
     * Music and Music Player Pro family codes use the Music path and every other code uses Led.
     * The same mapping appears in both update overloads, so keep all three in step.
     */
    fun getDorvonixNetworkDevice(item: DeviceToOnboard): DorvonixNetworkDevice {
        val family = when (item.familyCode) {
            DeviceFamilyEntity.DORVONIX_MUSIC.value, DeviceFamilyEntity.DORVONIX_MUSIC_PLAYER_PRO.value -> DeviceFamilyPath.Music.value
            else -> DeviceFamilyPath.Led.value
        }
        // Only the host address, MAC address and path string are passed here; the device name and
        // product code are not used.
        return dorvonixNetworkDeviceMapper.toNetworkDevice(
            hostAddress = item.hostAddress,
            macAddress = item.macAddress,
            family = family,
        )
    }

    /**
     * Both the family entity decoded by DeviceFamilyEntity.fromInt and the path string are sent.
     * For example, a DORVONIX_MUSIC code gives DeviceFamilyPath.Music.value, while any code
     * outside the two Music values gives DeviceFamilyPath.Led.value.
     */
    fun getDorvonixNetworkDevicetoUpdate(item: ItemDeviceUpdateFirmware): DorvonixNetworkDeviceUpdate {
        val family = DeviceFamilyEntity.fromInt(item.familyCode)
        val path = when (item.familyCode) {
            DeviceFamilyEntity.DORVONIX_MUSIC.value, DeviceFamilyEntity.DORVONIX_MUSIC_PLAYER_PRO.value -> DeviceFamilyPath.Music.value
            else -> DeviceFamilyPath.Led.value
        }
        return dorvonixNetworkDeviceMapper.toNetworkDeviceUpdate(
            hostAddress = item.hostAddress,
            macAddress = item.macAddress,
            deviceName = item.name,
            productCode = item.productCode,
            deviceFamilyPath = path, family = family
        )
    }
    /**
     * The MAC address comes from the firmware entity and every other field, including the family
     * code, from the onboarding device, so callers should pass the two for the same device.
     */
    fun getDorvonixNetworkDevicetoUpdate(item: UpdateFirmwareEntity, device: DeviceToOnboard): DorvonixNetworkDeviceUpdate {
        val family = DeviceFamilyEntity.fromInt(device.familyCode)
        val path = when (device.familyCode) {
            DeviceFamilyEntity.DORVONIX_MUSIC.value, DeviceFamilyEntity.DORVONIX_MUSIC_PLAYER_PRO.value -> DeviceFamilyPath.Music.value
            else -> DeviceFamilyPath.Led.value
        }
        return dorvonixNetworkDeviceMapper.toNetworkDeviceUpdate(
            hostAddress = device.hostAddress,
            macAddress = item.macAddress,
            deviceName = device.name,
            productCode = device.productCode,
            deviceFamilyPath = path, family = family
        )
    }
}
