/*
 * Serializable pair of a filter string and its config, both mutable vars defaulting to null.
 */
package com.dorvonix.entities.remote.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceFilterRemote(
    var filter: String? = null,
    var config: DeviceFilterConfigRemote? = null,
)
