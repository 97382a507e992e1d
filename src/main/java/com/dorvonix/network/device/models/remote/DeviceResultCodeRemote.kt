/*
 * Wraps a numeric result code, which defaults to null when the JSON field is absent.
 */
package com.dorvonix.network.device.models.remote

import kotlinx.serialization.Serializable

@Serializable
class DeviceResultCodeRemote(
    val code: Int? = null,
)
