/*
 * Wraps an array of port ranges, with equality and hashing based on the array's elements.
 */
package com.dorvonix.mapping

data class SquarePortRangeList(val ranges: Array<SquarePortRange>) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SquarePortRangeList

        // Two lists with equal ranges in the same order compare equal even when they use different
        // array instances.
        if (!ranges.contentEquals(other.ranges)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing the contents keeps hashCode consistent with equals.
        return ranges.contentHashCode()
    }
}
