/*
 * Serializable parameter holder whose fields all default to null when their keys are absent.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class ParamsRemote(
    val duration: Int? = null,
    val mode: String? = null,
    val filters: List<FilterRemote>? = null
)
