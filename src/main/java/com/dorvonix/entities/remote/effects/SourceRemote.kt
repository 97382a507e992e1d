/*
 * Describes one remote source record, decoded by kotlinx.serialization, with every field allowed
 * to be null.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class SourceRemote(
    val category: String?,
    val contentUrl: String?,
    val imageUrl: String?,
    val ledProfiles: List<String>?,
    val name: String?,
    val type: String?,
    val uuid: String?,
)
