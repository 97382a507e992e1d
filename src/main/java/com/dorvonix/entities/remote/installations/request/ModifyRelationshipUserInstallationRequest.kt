/*
 * Serializable request body carrying an optional list of role strings that defaults to null.
 */
package com.dorvonix.entities.remote.installations.request

import kotlinx.serialization.Serializable

@Serializable
data class ModifyRelationshipUserInstallationRequest(
    val roles: List<String>? = null
)
