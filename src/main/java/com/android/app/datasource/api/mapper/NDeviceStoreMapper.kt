/*
 * Builds device store key-value entities from their remote form, filling missing text fields with
 * empty strings.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.DeviceStorePairEntity
import com.dorvonix.entities.remote.device.DeviceStorePairRemote
import javax.inject.Inject

class NDeviceStoreMapper @Inject constructor() {

    fun fromRemote(remote: DeviceStorePairRemote): DeviceStorePairEntity {
        // A missing format goes to FormatType.toEnum as an empty string, and missing keys and
        // values become empty strings. num and code are copied as they are.
        return DeviceStorePairEntity(
            format = DeviceStorePairEntity.FormatType.toEnum(remote.format ?: ""),
            num = remote.num,
            key = remote.key ?: "",
            value = remote.value ?: "",
            code = remote.code
        )
    }
}
