/*
 * Serializable payload carrying a user id and optional role names, which default to null.
 */
package com.dorvonix.entities.remote.installations.request

import kotlinx.serialization.Serializable

@Serializable
data class TransferOwnershipRequest(
    val userId: Int,
    val roles: List<String>? = null
)
