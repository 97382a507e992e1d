/*
 * Serializable firmware record whose code and version may each be null and can be reassigned after
 * decoding.
 */
package com.dorvonix.entities.devices

import kotlinx.serialization.Serializable

@Serializable
data class DeviceFirmwareRemote(
  var code: Int?,
  var version: String?,
)
