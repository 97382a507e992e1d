/*
 * Holds one installation record as a serializable model whose fields, including the nested layout,
 * device list and installation, are all optional.
 */
package com.dorvonix.entities.remote.installations

import com.dorvonix.entities.twobject.CloudLayoutRemote
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so the serialization plugin treats every key as optional and
 * input omitting any of them still decodes.
 */
@Serializable
data class InstallationObjectRemote(
    val id: Int? = null,
    val name: String? = null,
    val ledCount: Int? = null,
    val ledProfile: String? = null,
    val fps: Double? = null,
    val capacity: Int? = null,
    val opMode: Int? = null,
    val ownerId: Int? = null,
    val layout: CloudLayoutRemote? = null,
    val devices: List<InstallationDeviceWithPartRemote>? = null,
    val uuid: String? = null,
    val meta: String? = null,
    val created: String? = null,
    val updated: String? = null,
    val installation: InstallationObjectInstallationRemote? = null
)
