/*
 * Models one installation user decoded through kotlinx.serialization, with permissions nested in a
 * separate type.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys decode without error; roles entries may themselves
 * be null.
 */
@Serializable
data class InstallationUserRemote(
    val id: Int? = null,
    val email: String? = null,
    val firstName: String? = null,
    val installationName: String? = null,
    val lastName: String? = null,
    val permissions: InstallationUserPermissionsRemote? = null,
    val roles: List<String?>? = null,
    val status: String? = null,
    val created: String? = null,
    val updated: String? = null
)
