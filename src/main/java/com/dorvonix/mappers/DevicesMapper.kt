/*
 * Builds the parameters used to store an installation UUID on devices, and maps firmware responses
 * and device families to the values those requests use. getParamsDevices calls getFamilyPath for
 * each target, so every entry carries a family path next to its host and MAC address.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceStorePairEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.common.ResourceProvider
import com.dorvonix.entities.devices.DeviceFirmwareRemote
import com.dorvonix.entities.devices.FirmwareVersion
import com.dorvonix.entities.devices.ParamsDeviceStore

import javax.inject.Inject

class DevicesMapper @Inject constructor(
    private val resourceProvider: ResourceProvider
) {


    /**
     * A missing version becomes an empty string rather than null.
     */
    fun getFirmwareVersion(value: DeviceFirmwareRemote): FirmwareVersion {
        return FirmwareVersion(value.version ?: "")
    }

    /**
     * A null currentObject yields an empty list. Every entry pairs the key "instUUID" with the
     * given uuid.
     */
    fun getParamsDevices(uuid: String, currentObject: DorvonixDeviceEntity?): MutableList<ParamsDeviceStore> {
        val listParamsDevices = mutableListOf<ParamsDeviceStore>()
        currentObject?.let { objectToStore->
            if (objectToStore.isGroup) {
                // A group produces one entry per member; members without a host address are
                // skipped, so a group of three with one missing host gives two entries.
                objectToStore.devicesList.forEach { deviceEntity ->
                    deviceEntity.hostAddress?.let { hostAddress ->
                        listParamsDevices.add(
                            ParamsDeviceStore(
                                hostAddress = hostAddress,
                                macAddress = deviceEntity.macAddress,
                                family = getFamilyPath(deviceEntity.deviceFamily()),
                                pairEntity = DeviceStorePairEntity(
                                    key = "instUUID",
                                    value = uuid
                                )
                            )
                        )
                    }
                }
            } else {
                // A single device gives at most one entry, and none when its host address is null.
                objectToStore.hostAddress?.let { hostAddress ->
                    listParamsDevices.add(
                        ParamsDeviceStore(
                            hostAddress = hostAddress,
                            macAddress = objectToStore.macAddress,
                            family = getFamilyPath(objectToStore.deviceFamily()),
                            pairEntity = DeviceStorePairEntity(
                                key = "instUUID",
                                value = uuid
                            )
                        )
                    )
                }
            }
        }
        // The list is mutable and newly built on each call.
        return listParamsDevices
    }

    /**
     * Only DORVONIX_MUSIC maps to "xmusic". Every other family, and null, maps to "xled".
     */
    fun getFamilyPath(deviceFamily: DeviceFamilyEntity?): String {
        deviceFamily?.let {
            return when(deviceFamily) {
                DeviceFamilyEntity.DORVONIX_MUSIC -> "xmusic"
                else -> return "xled"
            }
        }
        return "xled"
    }

}
