/*
 * Holds one installation record, with its users, objects and audit fields, for encoding and
 * decoding through kotlinx.serialization.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to null, except objects, which becomes an
 * empty list.
 */
@Serializable
data class InstallationRemote(
    val id: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val uuid: String? = null,
    val meta: String? = null,
    val users: List<InstallationUserRemote>? = null,
    val objects: List<InstallationObjectRemote> = emptyList(),
    val createdBy: Int? = null,
    val updatedBy: Int? = null,
    val created: String? = null,
    val updated: String? = null,
)
