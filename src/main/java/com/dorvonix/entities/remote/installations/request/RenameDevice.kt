/*
 * Serializable request body holding a single required name string.
 */
package com.dorvonix.entities.remote.installations.request

import kotlinx.serialization.Serializable

@Serializable
data class RenameDevice(
    val name: String
)
