/*
 * Serializable payload holding an optional enable flag and hash; missing fields default to null.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

@Serializable
data class SetOscRequest(
    val enable: Boolean? = null,
    val hash: String? = null,
) : DeviceResultRemote()
