/*
 * Serializable device reply carrying one optional challenge string, which stays null when absent.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

@Serializable
class SetArtNetConfigResponse(
    val challenge: String? = null,
) : DeviceResultRemote()
