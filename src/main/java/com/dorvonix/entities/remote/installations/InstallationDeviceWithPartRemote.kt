/*
 * Serializable pairing of an optional device with part and type integers, each defaulting to null.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.Serializable

@Serializable
data class InstallationDeviceWithPartRemote(
    var device: InstallationDeviceRemote? = null,
    val part: Int? = null,
    val type: Int? = null
)
