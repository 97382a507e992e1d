/*
 * Serializable container for a device configuration, where every field defaults to null so absent
 * keys decode cleanly, and the JSON key "object" lands in obj.
 */
package com.android.app.datasource.api.remote.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceConfigurationRemote(
    val created: String? = null,
    val updated: String? = null,

    @SerialName("object")
    val obj: DeviceConfigurationObjectRemote? = null,

    val installation: DeviceConfigurationInstallationRemote? = null,
)
