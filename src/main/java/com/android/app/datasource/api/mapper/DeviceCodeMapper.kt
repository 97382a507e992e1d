/*
 * Wraps the remote device code in an entity.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceCodeRemote
import com.android.app.entity.DeviceCodeEntity
import javax.inject.Inject

class DeviceCodeMapper @Inject constructor() {
    fun fromRemote(remote: DeviceCodeRemote): DeviceCodeEntity {
        // A missing code becomes 0.
        return DeviceCodeEntity(remote.code ?: 0)
    }
}
