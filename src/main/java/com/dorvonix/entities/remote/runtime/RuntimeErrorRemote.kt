/*
 * Serializable error payload whose code and description both default to null when missing from the
 * input.
 */
package com.dorvonix.entities.remote.runtime

import kotlinx.serialization.Serializable

@Serializable
data class RuntimeErrorRemote(
    val code: Int? = null,
    val description: String? = null
)
