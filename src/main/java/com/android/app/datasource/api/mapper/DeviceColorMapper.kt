package com.android.app.datasource.api.mapper

import com.android.app.entity.DeviceColorConfigEntity
import com.dorvonix.network.device.models.remote.DeviceColorRemote
import javax.inject.Inject

class DeviceColorMapper @Inject constructor() {

    /**
     * The entity's white channel is sent as white. RGB and HSV values pass through unchanged.
     */
    fun toRemote(entity: DeviceColorConfigEntity): DeviceColorRemote {
        return DeviceColorRemote(
            red = entity.red,
            green = entity.green,
            blue = entity.blue,
            white = entity.white,
            hue = entity.hue,
            saturation = entity.saturation,
            value = entity.value,
        )
    }
}
