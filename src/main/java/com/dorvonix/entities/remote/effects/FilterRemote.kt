/*
 * Serializable filter whose name and ParamsValue params default to null when absent from input.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class FilterRemote(
    val name: String? = null,
    val params: ParamsValue? = null,
)
