/*
 * Serializable movie id and name; either field missing from the input becomes null.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class MovieRemote(
    val id: String? = null,
    val name: String? = null,
)
