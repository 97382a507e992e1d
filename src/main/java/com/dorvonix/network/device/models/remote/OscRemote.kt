/*
 * Serializable device result holding one OSC enable flag, defaulting to false.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

@Serializable
data class OscRemote(
    val enable: Boolean = false
) : DeviceResultRemote()
