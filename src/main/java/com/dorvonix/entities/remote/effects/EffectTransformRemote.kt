/*
 * Serializable pair of a Float scale and an EffectTransformAreaRemote; decoding requires both
 * fields.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class EffectTransformRemote(
    val scale: Float,
    val area: EffectTransformAreaRemote
)
