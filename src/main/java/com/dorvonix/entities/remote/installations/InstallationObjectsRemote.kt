/*
 * Holds one decoded page of installation objects, with snake_case page keys mapped to camelCase
 * properties.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode as null or an empty list.
 */
@Serializable
data class InstallationObjectsRemote(
    @SerialName("next_page")
    var nextPage: Int? = null,
    var objects: List<InstallationObjectRemote> = listOf(),
    @SerialName("prev_page")
    var prevPage: Int? = null,
    var count: Int? = null
)
