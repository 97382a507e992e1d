/*
 * Defines a serializable request body holding optional new values for an object, such as its name,
 * LED settings, frame rate, capacity, layout and devices.
 */
package com.dorvonix.entities.remote.installations.request

import com.dorvonix.entities.remote.installations.InstallationDeviceWithPartRemote
import com.dorvonix.entities.twobject.CloudLayoutRemote
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a caller can build the request by naming only the fields it
 * sets.
 */
@Serializable
data class UpdateObjectRequest(
    val name: String? = null,
    val ledCount: Int? = null,
    val ledProfile: String? = null,
    val fps: Double? = null,
    val capacity: Int? = null,
    val opMode: Int? = null,
    val layout: CloudLayoutRemote? = null,
    val devices: List<InstallationDeviceWithPartRemote>? = null,
    val uuid: String? = null,
    val meta: String? = null,
)
