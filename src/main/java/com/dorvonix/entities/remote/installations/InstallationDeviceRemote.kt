/*
 * Holds one installation device as exchanged in serialized form through kotlinx.serialization;
 * every property is nullable with a null default, so a payload that omits any key still decodes,
 * leaving that property null.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys as written, except objectDevice, which reads and
 * writes the key "object" and nests an ObjectDeviceRemote.
 */
@Serializable
data class InstallationDeviceRemote(
    val mac: String? = null,
    val id: Int? = null,
    val serial: String? = null,
    val uniqueId: String? = null,
    val family: Int? = null,
    val name: String? = null,
    val firmware: String? = null,
    val ip: String? = null,
    val fps: Double? = null,
    val capacity: Int? = null,
    val networkMode: Int? = null,
    val disabled: Boolean? = null,
    val hwVersion: String? = null,
    val meta: String? = null,
    val prodTs: Long? = null,
    val productCode: String? = null,
    val ledCount: Int? = null,
    val ledProfile: String? = null,
    val ownerId: Int? = null,
    val created: String? = null,
    val updated: String? = null,
    val challenge: String? = null,
    val challengeResponse: String? = null,
    @SerialName("object") val objectDevice: ObjectDeviceRemote? = null
)
