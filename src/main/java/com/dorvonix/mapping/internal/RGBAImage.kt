/*
 * Bundles a raw RGBA pixel buffer with its dimensions. equals and hashCode are overridden so that
 * two images compare by buffer contents rather than by array identity.
 */
package com.dorvonix.mapping.internal

internal data class RGBAImage(
    val buffer: ByteArray,
    val width: Int,
    val height: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RGBAImage

        if (!buffer.contentEquals(other.buffer)) return false
        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int {
        var result = buffer.contentHashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }
}
