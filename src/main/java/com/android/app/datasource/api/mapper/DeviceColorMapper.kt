package com.android.app.datasource.api.mapper

import com.android.app.entity.DeviceColorConfigEntity
import com.dorvonix.entities.remote.device.DeviceColorRemote
import javax.inject.Inject

class DeviceColorMapper @Inject constructor() {

    /**
     * The entity's white channel is sent as withWhite. RGB and HSV values pass through unchanged.
     */
    fun toRemote(entity: DeviceColorConfigEntity): DeviceColorRemote {
        return DeviceColorRemote(
            red = entity.red,
            green = entity.green,
            blue = entity.blue,
            withWhite = entity.white,
            hue = entity.hue,
            saturation = entity.saturation,
            value = entity.value,
        )
    }
}
