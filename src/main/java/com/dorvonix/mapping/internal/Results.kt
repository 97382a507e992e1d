/*
 * Carries the output of a native mapping pass, as returned by MappingJNI.getResults and
 * getResultsForPreview. Equality and hashing follow the detection array's contents rather than its
 * reference.
 */
package com.dorvonix.mapping.internal

import com.dorvonix.mapping.LedDetection

internal data class Results(
    val resultType: Int,
    val ledDetections: Array<LedDetection>,
    val nLedDetections: Int,
    val firstFrameIndex: Int,
    val fallbackUsed: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Results

        if (resultType != other.resultType) return false
        // contentEquals compares elements with LedDetection's own equals, so two Results match
        // only as far as that class defines detection equality.
        if (!ledDetections.contentEquals(other.ledDetections)) return false
        if (nLedDetections != other.nLedDetections) return false
        if (firstFrameIndex != other.firstFrameIndex) return false
        return fallbackUsed == other.fallbackUsed
    }

    override fun hashCode(): Int {
        var result = resultType
        result = 31 * result + ledDetections.contentHashCode()
        result = 31 * result + nLedDetections
        result = 31 * result + firstFrameIndex
        result = 31 * result + fallbackUsed.hashCode()
        return result
    }
}
