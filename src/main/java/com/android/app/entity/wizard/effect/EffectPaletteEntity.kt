/*
 * Holds a serializable palette made of an optional color list and an LED profile. Equality is
 * loose on colors: if either side's list is null or empty, only the profiles are compared. The
 * hash uses the profile alone, so equal palettes still hash alike. deepCopy copies each color
 * through EffectColorEntity.deepCopy.
 */
package com.android.app.entity.wizard.effect

import com.android.app.entity.Led
import java.io.Serializable

data class EffectPaletteEntity(
    var colors: List<@JvmSuppressWildcards EffectColorEntity>?,
    var ledProfile: Led.Profile,
) : Serializable {
    // Colors are only compared when both palettes have non-empty color lists
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EffectPaletteEntity
        // Containment is checked one way only: colors [A] and other [A, B] give true, but [A, B]
        // against [A] gives false.
        return ledProfile == other.ledProfile && (colors.isNullOrEmpty() || other.colors.isNullOrEmpty() || colors?.deepEquals(other.colors) ?: true)
    }

    override fun hashCode(): Int {
        return ledProfile.hashCode()
    }

    override fun toString(): String {
        return "EffectPaletteEntity(colors=$colors, ledProfile=$ledProfile)"
    }

    fun deepCopy(): EffectPaletteEntity {
        val copyColors = colors?.map(EffectColorEntity::deepCopy)?.toMutableList()
        return EffectPaletteEntity(copyColors, ledProfile)
    }

    private fun List<EffectColorEntity>.deepEquals(other: List<EffectColorEntity>?): Boolean {
        return other != null && all { other.contains(it) }
    }
}
