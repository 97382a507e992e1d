/*
 * Serializable request body carrying a name and a uuid that defaults to a fresh random UUID
 * string.
 */
package com.dorvonix.entities.remote.installations.request

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class InstallationRequest(
    val uuid: String = UUID.randomUUID().toString(),
    val name: String
)
