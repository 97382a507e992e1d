/*
 * Describes rendered text pixels: raw bytes, size, row stride, bytes per pixel and placement
 * point, with equality overridden so the bytes are compared by content.
 */
package com.android.app.entity.wizard.buffer

import android.graphics.PointF
import android.util.Size

data class TextRenderedImage(val data:ByteArray, val size: Size, val bytesPerRow: Int, val bytesPerPixel: Int,
                        val position: PointF){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TextRenderedImage

        // Arrays use reference equality by default, so their contents are compared explicitly
        // here.
        if (!data.contentEquals(other.data)) return false
        if (size != other.size) return false
        if (bytesPerRow != other.bytesPerRow) return false
        if (bytesPerPixel != other.bytesPerPixel) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals checks, so equal images always get equal hash codes.
        var result = data.contentHashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + bytesPerRow
        result = 31 * result + bytesPerPixel
        result = 31 * result + position.hashCode()
        return result
    }
}
