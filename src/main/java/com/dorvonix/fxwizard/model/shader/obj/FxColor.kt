package com.dorvonix.fxwizard.model.shader.obj

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.ExperimentalUnsignedTypes

data class FxColor(
    @Expose var x: Float,
    @Expose var y: Float,
    @Expose var z: Float,
    @Expose var w: Float?,

    @Expose @SerializedName("normalized_values")
    var normalizedValues: MutableList<FxColorNormalizedValue>? = null,

    @Expose var color: String? = null
) : Serializable {

    /**
     * Each normalized value is copied so edits to the copy don't reach this list. The color string
     * is copied as well, though equality ignores it.
     */
    fun deepCopy(): FxColor {
        return FxColor(
            this.x, this.y, this.z, this.w,
            this.normalizedValues?.map { it.copy() }?.toMutableList(), this.color
        )
    }

    // The color string is not part of equality or the hash code.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FxColor

        if (x != other.x) return false
        if (y != other.y) return false
        if (z != other.z) return false
        if (w != other.w) return false
        if (normalizedValues != other.normalizedValues) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, so equal colors hash alike.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + z.hashCode()
        result = 31 * result + (w?.hashCode() ?: 0)
        result = 31 * result + (normalizedValues?.hashCode() ?: 0)
        return result
    }

    @ExperimentalUnsignedTypes
    companion object {
        /**
         * Returns a new four-byte all-zero array on every call, so callers may modify it.
         */
        fun black(): UByteArray {
            return UByteArray(4) { 0.toUByte() }
        }
    }
}
