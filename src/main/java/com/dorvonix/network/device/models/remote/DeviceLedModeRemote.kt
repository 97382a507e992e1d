/*
 * Describes one LED mode that kotlinx.serialization converts to and from JSON, with @SerialName
 * mapping its snake_case keys to these properties.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that omits any key still decodes.
 */
@Serializable
data class DeviceLedModeRemote(
    val mode: String? = null,
    @SerialName("unique_id")
    val uniqueId: String? = null,
    val name: String? = null,
    @SerialName("shop_mode")
    val shopMode: Int? = null,
    val id: Int? = null,
    @SerialName("detect_mode")
    val detectMode: Int? = null,
    @SerialName("color_config")
    val colorConfig: DeviceColorConfigRemote? = null,
) : DeviceCodeRemote()
