/*
 * Reduces a runtime response to its error code, using 1000 when the error or its code is missing.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.RuntimeResponseRemote
import com.android.app.entity.DeviceCodeEntity
import javax.inject.Inject

class RuntimeResponseMapper @Inject constructor() {
    fun fromRemote(remote: RuntimeResponseRemote): DeviceCodeEntity {
        return DeviceCodeEntity(
            code = remote.error?.code ?: 1000,
        )
    }
}
