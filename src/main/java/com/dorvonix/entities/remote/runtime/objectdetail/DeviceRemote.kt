/*
 * Serializable device state whose online, since and poe fields all default to null.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class DeviceRemote(
    val online: Boolean? = null,
    val since: Long? = null,
    val poe: Boolean? = null
)
