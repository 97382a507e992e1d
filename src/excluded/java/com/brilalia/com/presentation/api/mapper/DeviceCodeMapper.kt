/*
 * Maps a DeviceCodeRemote to a DeviceCodeEntity, using 0 when the device sent no code.
 */
package com.brilalia.com.presentation.api.mapper

import com.brilalia.com.domain.entity.DeviceCodeEntity
import com.brilalia.com.presentation.api.response.DeviceCodeRemote

import javax.inject.Inject

class DeviceCodeMapper @Inject constructor() {

    fun fromRemote(remote: DeviceCodeRemote) = DeviceCodeEntity(
        code = remote.code ?: 0
    )
}
