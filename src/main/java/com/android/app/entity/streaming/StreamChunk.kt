/*
 * Pairs a frame's bytes with a list of byte portions, giving the frame content-based equality,
 * hashing and printing.
 */
package com.android.app.entity.streaming

data class StreamChunk(val frame: ByteArray, val portions: List<ByteArray>) {

    // Array properties need content-based equality, hashing and printing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StreamChunk

        if (!frame.contentEquals(other.frame)) return false
        // List equality calls each ByteArray's identity-based equals, so portions match only when
        // they hold the same array instances.
        if (portions != other.portions) return false

        return true
    }

    override fun hashCode(): Int {
        return frame.contentHashCode() * 31 + portions.hashCode()
    }

    override fun toString(): String {
        return "StreamChunk(frame=" + frame.contentToString() + ", portions=" + portions + ")"
    }
}
