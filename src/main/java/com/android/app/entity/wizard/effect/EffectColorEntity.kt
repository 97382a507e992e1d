/*
 * Holds one effect color as x, y, z coordinates, an optional w and optional slider readings, from
 * which hue, saturation and white are looked up by slider type. Equality and hashing are
 * hand-written over the coordinates and readings. deepCopy copies each reading, so changing a
 * reading's mutable type or value on the copy leaves the original unchanged.
 */
package com.android.app.entity.wizard.effect

import java.io.Serializable

data class EffectColorEntity(
    val x: Float,
    val y: Float,
    val z: Float,
    var w: Float?,
    val normalizedValues: List<EffectColorNormalizedValueEntity>? = null,
    val color: String? = null,
) : Serializable {
    /**
     * Takes the first reading typed HUE or AWW; null when there is no list or no match.
     */
    val hue: Float?
        get() = normalizedValues?.firstOrNull { it.type == SliderTypeEntity.HUE || it.type == SliderTypeEntity.AWW }?.value

    /**
     * If both SAT_AND_BRIGHT and BRIGHTNESS readings exist, the one earlier in the list wins.
     */
    val saturationValue: Float?
        get() = normalizedValues?.firstOrNull { it.type == SliderTypeEntity.SAT_AND_BRIGHT || it.type == SliderTypeEntity.BRIGHTNESS }?.value

    val white: Float?
        get() = normalizedValues?.firstOrNull { it.type == SliderTypeEntity.RGBW }?.value

    fun deepCopy(): EffectColorEntity {
        // The color string is copied as well, though it plays no part in equality.
        return EffectColorEntity(
            x, y, z, w,
            normalizedValues?.map { it.copy() }?.toMutableList(),
            color,
        )
    }

    // The color string is not part of equality or the hash code.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EffectColorEntity
        if (x != other.x || y != other.y || z != other.z) return false
        if (w != other.w) return false
        if (normalizedValues != other.normalizedValues) return false
        return true
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + z.hashCode()
        // A null w hashes as 0, which matches equals treating two null w values as equal.
        result = 31 * result + (w?.hashCode() ?: 0)
        result = 31 * result + (normalizedValues?.hashCode() ?: 0)
        return result
    }

    companion object {
        @OptIn(ExperimentalUnsignedTypes::class)
        fun black(): UByteArray {
            // Builds a new four-byte array on each call, so callers may modify it.
            return ubyteArrayOf(0u, 0u, 0u, 0u)
        }
    }
}
