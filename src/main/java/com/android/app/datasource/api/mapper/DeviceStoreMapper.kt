/*
 * Maps stored key/value pairs from the remote form to entities, and builds the request that writes
 * one value back.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceStorePairRemote
import com.android.app.datasource.api.remote.request.DeviceStoreRequest
import com.android.app.entity.DeviceStorePairEntity
import javax.inject.Inject

class DeviceStoreMapper @Inject constructor() {
    fun fromRemote(remote: DeviceStorePairRemote): DeviceStorePairEntity {
        return DeviceStorePairEntity(
            format = DeviceStorePairEntity.FormatType.toEnum(remote.format ?: ""),
            num = remote.num,
            key = remote.key ?: "",
            value = remote.value ?: "",
            code = remote.code
        )
    }

    /**
     * Only the value and its format go into the request; num, key and code are not sent.
     */
    fun toRequest(pairEntity: DeviceStorePairEntity): DeviceStoreRequest {
        return DeviceStoreRequest(
            value = pairEntity.value,
            format = pairEntity.format.name.lowercase()
        )
    }
}
