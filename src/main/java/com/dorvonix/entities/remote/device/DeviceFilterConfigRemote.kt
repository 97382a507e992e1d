/*
 * Serializable holder of an optional integer value, mode and type, each defaulting to null.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceFilterConfigRemote(
    val value: Int? = null,
    val mode: String? = null,
    val type: String? = null,
) : DeviceCodeRemote()
