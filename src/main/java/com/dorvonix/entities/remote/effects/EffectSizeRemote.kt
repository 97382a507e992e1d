/*
 * Holds two integer values, w and h, as a kotlinx-serializable data class.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class EffectSizeRemote(
    val w: Int,
    val h: Int
)
