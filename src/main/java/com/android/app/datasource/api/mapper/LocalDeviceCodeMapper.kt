/*
 * Wraps the server's device code in a DeviceCodeEntity.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.DeviceCodeEntity
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import javax.inject.Inject

class LocalDeviceCodeMapper @Inject constructor() {

    /**
     * A null code becomes 0.
     */
    fun fromRemote(remote: DeviceCodeRemote): DeviceCodeEntity =
        DeviceCodeEntity(code = remote.code ?: 0)
}
