/*
 * Serializable request linking a user to an installation; every field is optional and defaults to
 * null.
 */
package com.dorvonix.entities.remote.installations.request

import kotlinx.serialization.Serializable

@Serializable
data class AssociateUserToInstallationRequest(
    val email: String? = null,
    val invitationCode: String? = null,
    val role: String? = null,
    val deviceMac: String? = null,
)
