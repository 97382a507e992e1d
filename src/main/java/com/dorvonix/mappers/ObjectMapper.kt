/*
 * Turns a discovered device entity into the network Device model and translates its family value
 * by value. The mapper is injectable and holds no state.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.network.device.models.Device
import com.dorvonix.network.device.models.DeviceFamily
import javax.inject.Inject

class ObjectMapper @Inject constructor() {

    /**
     * Returns null when hostAddress is missing, because the host address becomes the device
     * ipAddress. The other fields are copied even when null.
     */
    fun toDevice(value: DorvonixDeviceEntity): Device? {
        return value.hostAddress?.let { ipAddress ->
            Device(
                family = value.deviceFamily().convert(),
                firmwareVersion = value.firmwareVersion,
                ipAddress = ipAddress,
                macAddress = value.macAddress
            )
        }
    }

    /**
     * The when is exhaustive over the nullable enum, so a new DeviceFamilyEntity value will not
     * compile until it gets a branch here. Both UNKNOWN and null give UNKNOWN.
     */
    private fun DeviceFamilyEntity?.convert(): DeviceFamily {
        return when (this) {
            DeviceFamilyEntity.DORVONIX -> DeviceFamily.DORVONIX
            // The target names drop the DORVONIX_ prefix, so DORVONIX_PRO becomes PRO.
            DeviceFamilyEntity.DORVONIX_PRO -> DeviceFamily.PRO
            DeviceFamilyEntity.DORVONIX_PROWIFI -> DeviceFamily.PROWIFI
            DeviceFamilyEntity.DORVONIX_PRO2 -> DeviceFamily.PRO2
            DeviceFamilyEntity.DORVONIX_PLUS -> DeviceFamily.PLUS
            DeviceFamilyEntity.DORVONIX_PROSPI -> DeviceFamily.PROSPI
            DeviceFamilyEntity.DORVONIX_SQUARES -> DeviceFamily.SQUARES
            DeviceFamilyEntity.DORVONIX_MUSIC -> DeviceFamily.MUSIC
            DeviceFamilyEntity.DORVONIX_MUSIC_PLAYER_PRO -> DeviceFamily.MUSIC_PLAYER_PRO
            DeviceFamilyEntity.UNKNOWN -> DeviceFamily.UNKNOWN
            null -> DeviceFamily.UNKNOWN
        }
    }
}
