/*
 * Maps every runtime response to a DeviceCodeEntity with the fixed code 1000; nothing in the
 * response is read.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceCodeEntity
import com.dorvonix.entities.remote.runtime.RuntimeResponseRemote
import javax.inject.Inject

class RuntimeResponseMapper @Inject constructor() {

    fun fromRemote(remote: RuntimeResponseRemote): DeviceCodeEntity {
        return DeviceCodeEntity(
            code = 1000
        )
    }
}
