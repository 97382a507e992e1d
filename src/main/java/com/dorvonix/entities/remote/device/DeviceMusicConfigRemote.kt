/*
 * Models a device's music settings for kotlinx serialization: each field is a nullable Int tied to
 * a snake_case JSON key, left null when that key is absent.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subclasses DeviceCodeRemote, so it can stand wherever that type is expected.
 */
@Serializable
data class DeviceMusicConfigRemote(
    @SerialName("auto_mood_mode") val autoMoodMode: Int? = null,
    @SerialName("mood_index") val moodIndex: Int? = null,
    @SerialName("effect_index") val effectIndex: Int? = null,
    @SerialName("moods_number") val moodsNumber: Int? = null,
    @SerialName("led_mode") val ledMode: Int? = null,
    @SerialName("skip_off") val skipOff: Int? = null,
    @SerialName("keep_index") val keepIndex: Int? = null
) : DeviceCodeRemote()
