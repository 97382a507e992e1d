/*
 * Holds an Android Size as a serializable width and height pair; from and toSize convert between
 * the two by copying both fields.
 */
package com.dorvonix.mapping.diagnostics

import android.util.Size
import kotlinx.serialization.Serializable

@Serializable
data class SerializableSize(val width: Int, val height: Int) {
    fun toSize(): Size {
        return Size(width, height)
    }

    companion object {
        fun from(size: Size): SerializableSize = SerializableSize(
            width = size.width,
            height = size.height
        )
    }
}
