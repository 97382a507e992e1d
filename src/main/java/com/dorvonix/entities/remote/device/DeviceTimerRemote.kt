/*
 * Carries a device timer payload for kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin properties.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON missing any of these keys still decodes.
 */
@Serializable
data class DeviceTimerRemote(
    @SerialName("time_now") val timeNow: Long? = null,
    @SerialName("time_on") val timeOn: Long? = null,
    @SerialName("time_off") val timeOff: Long? = null,
    val tz: String? = null,
    val code: Int? = null
)
