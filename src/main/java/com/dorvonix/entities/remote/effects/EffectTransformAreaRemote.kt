/*
 * Serializable holder of four Int fields, each required when decoding since none has a default.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class EffectTransformAreaRemote(
    val x: Int,
    val y: Int,
    val w: Int,
    val h: Int
)
