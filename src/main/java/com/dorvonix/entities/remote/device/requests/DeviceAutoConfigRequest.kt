/*
 * Request body that carries one integer under the JSON key auto_config.
 */
package com.dorvonix.entities.remote.device.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceAutoConfigRequest(
    @SerialName("auto_config")
    val autoConfigValue: Int
)
