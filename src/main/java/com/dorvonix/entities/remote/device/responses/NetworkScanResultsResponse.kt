/*
 * Device network scan reply; the list is null when the field is absent, and individual entries may
 * also be null.
 */
package com.dorvonix.entities.remote.device.responses

import com.dorvonix.entities.remote.device.DeviceCodeRemote
import com.dorvonix.entities.remote.device.NetworkRemote
import kotlinx.serialization.Serializable

@Serializable
data class NetworkScanResultsResponse(
    val networks: List<NetworkRemote?>? = null
) : DeviceCodeRemote()
