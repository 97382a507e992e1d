/*
 * Carries a device's music settings as a kotlinx.serialization model whose fields are all
 * nullable.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode without error, and SerialName maps snake_case keys onto the
 * camelCase properties.
 */
@Serializable
data class DeviceMusicRemote(
    var enabled: Int? = null,
    var active: Int? = null,
    var mode: String? = null,
    @SerialName("auto_mode") var autoMode: String? = null,
    @SerialName("current_driver") var currentDriver: String? = null,
    @SerialName("current_driverset") var currentDriverset: Int? = null,
    @SerialName("mood_index") var moodIndex: Int? = null,
)
