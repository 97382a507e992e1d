/*
 * Serializable holder of an optional effect list and count; both default to null when absent.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class CloudEffectsRemote (
    val effects: List<CloudEffectRemote>? = null,
    val count: Int? = null
)
