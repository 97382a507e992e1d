/*
 * Decodes a device object carrying one required integer id; an absent id fails decoding.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.Serializable

@Serializable
data class ObjectDeviceRemote(
    val id: Int
)
