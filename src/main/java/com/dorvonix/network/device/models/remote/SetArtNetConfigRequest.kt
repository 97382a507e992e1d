/*
 * Serializable Art-Net configuration request; every field is nullable and defaults to null, and
 * two fields use snake_case serialized keys.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetArtNetConfigRequest(
    val enable: Boolean? = null,
    @SerialName("port_address") val portAddress: Int? = null,
    val model: Int? = null,
    @SerialName("dmx_address") val dmxAddress: Int? = null,
    val hash: String? = null
) : DeviceResultRemote()
