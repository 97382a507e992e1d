/*
 * Serializable payload holding nullable enabled and active integers, extending DeviceCodeRemote.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.Serializable

/**
 * Null defaults make both keys optional when decoding.
 */
@Serializable
data class DeviceMusicEnabledRemote(
    var enabled: Int? = null,
    var active: Int? = null
) : DeviceCodeRemote()
