/*
 * Decodes a device LED mode record with kotlinx.serialization, mapping snake_case keys to
 * properties; each field defaults to null, so a missing key leaves it null.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only mode and colorConfig are var, so they alone can be reassigned after decoding.
 */
@Serializable
data class DeviceLedModeRemote(
    var mode: String? = null,
    @SerialName("unique_id")
    val uniqueId: String? = null,
    val name: String? = null,
    @SerialName("shop_mode")
    val shopMode: Int? = null,
    val id: Int? = null,
    @SerialName("detect_mode")
    val detectMode: Int? = null,
    @SerialName("color_config")
    var colorConfig: DeviceColorConfigRemote? = null
) : DeviceCodeRemote()
