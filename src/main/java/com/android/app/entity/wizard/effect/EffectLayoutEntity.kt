package com.android.app.entity.wizard.effect

import com.android.app.entity.CoordinateEntity
import java.io.Serializable

/**
 * Equality and hash cover every property, including the mutable flags and gridSize, so changing
 * them while stored in a hashed collection loses the entry.
 */
data class EffectLayoutEntity(
    /** Aspect ratio of the layout. */
    val aspectRatio: Float = 1f,
    /** List of coordinates. */
    val coordinates: List<CoordinateEntity> = emptyList(),
    /** Indicates whether the layout is a grid layout. */
    var gridLayout: Boolean = false,
    /** Indicates whether the layout uses ARGB. */
    var useARGB: Boolean = false,
    /** Indicates whether the layout is synthesized. */
    val synthesized: Boolean = false,
    /** A pair representing the grid size. */
    var gridSize: Pair<Int, Int>? = 100 to 100,
    val source: String? = null,
    val geometry: String? = null,
) : Serializable {
}
