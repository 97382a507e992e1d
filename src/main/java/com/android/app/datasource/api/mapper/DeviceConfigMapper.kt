/*
 * Converts a device configuration response into entities. It walks down from the config to its
 * ports, and from each port to its LED strings, through the private overloads of fromRemote.
 * Missing lists and maps become empty and missing numbers get fixed defaults, so callers get
 * non-null collections.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.device.DeviceConfigPortRemote
import com.android.app.datasource.api.remote.device.DeviceConfigRemote
import com.android.app.datasource.api.remote.device.DeviceConfigStringRemote
import com.android.app.entity.Led
import com.android.app.entity.device.DeviceConfigEntity
import com.android.app.entity.device.DeviceConfigPortEntity
import com.android.app.entity.device.DeviceConfigStringEntity
import javax.inject.Inject

class DeviceConfigMapper @Inject constructor() {
    /**
     * ledType, ledId, bytesPerLed and maxBrightness pass through unchanged. The profile string is
     * resolved by Led.Profile.fromString, and only the uuid of the nested layout is kept.
     */
    fun fromRemote(remote: DeviceConfigRemote): DeviceConfigEntity {
        return DeviceConfigEntity(
            ledDrv = remote.ledDrv ?: "",
            ledType = remote.ledType,
            ledId = remote.ledId,
            bytesPerLed = remote.bytesPerLed,
            ledProfile = Led.Profile.fromString(remote.ledProfile),
            maxBrightness = remote.maxBrightness,
            drvParams = remote.drvParams ?: emptyMap(),
            ports = remote.ports?.map {
                fromRemote(it)
            } ?: emptyList(),
            layoutUuid = remote.layout?.uuid,
        )
    }

    /**
     * A missing port id becomes -1, and missing mirrors or strings become empty lists.
     */
    private fun fromRemote(remote: DeviceConfigPortRemote): DeviceConfigPortEntity {
        return DeviceConfigPortEntity(
            portId = remote.portId ?: -1,
            mirrors = remote.mirrors ?: emptyList(),
            strings = remote.strings?.map {
                fromRemote(it)
            } ?: emptyList(),
        )
    }

    /**
     * A missing start or len becomes 0.
     */
    private fun fromRemote(remote: DeviceConfigStringRemote): DeviceConfigStringEntity {
        return DeviceConfigStringEntity(
            start = remote.start ?: 0,
            len = remote.len ?: 0,
        )
    }
}
