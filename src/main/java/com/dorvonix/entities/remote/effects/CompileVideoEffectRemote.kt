/*
 * Serializable pair of a nullable build id and status URL; neither property has a default value.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class CompileVideoEffectRemote(
    val buildId: String?,
    val statusUrl: String?
)
