/*
 * Serializable data-class reply whose single optional challenge string defaults to null when
 * absent.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

@Serializable
data class SetOscResponse(
    val challenge: String? = null,
) : DeviceResultRemote()
