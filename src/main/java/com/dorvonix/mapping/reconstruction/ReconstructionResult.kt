/*
 * Serializable result pairing an integer status with a list of indexed 3D points.
 */
package com.dorvonix.mapping.reconstruction

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReconstructionResult(
    val results: List<Point>,
    val status: Int,
) {
    /**
     * Each point's type is serialized under the key "t".
     */
    @Serializable
    data class Point(
        val idx: Int,
        val x: Double,
        val y: Double,
        val z: Double,
        @SerialName("t") val type: Int,
    )
}
