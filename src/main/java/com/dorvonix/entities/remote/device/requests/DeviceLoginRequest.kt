/*
 * Login request body with a nullable challenge string that can be changed after construction.
 */
package com.dorvonix.entities.remote.device.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceLoginRequest(@SerialName("challenge") var challenge: String?)
