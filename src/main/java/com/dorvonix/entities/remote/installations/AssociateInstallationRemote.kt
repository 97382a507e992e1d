/*
 * Serializable model of a user's association with an installation; every property is nullable and
 * defaults to null.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssociateInstallationRemote(
    @SerialName("id")
    val userId: Int? = null,
    val invitationCode: String? = null,
    val roles: List<String>? = null,
    val status: String? = null,
    val installationName: String? = null,
    val created: String?= null,
    val updated: String?= null,
)
