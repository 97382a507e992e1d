/*
 * Describes one serializable effect pattern built from a type, palette settings, LED profiles,
 * blend and keyed attributes; deepCopy clones the nested palette, blend and attribute entities so
 * edits to a copy leave the original's ones untouched.
 */
package com.android.app.entity.wizard.effect

import com.android.app.entity.Led
import java.io.Serializable

data class EffectPatternEntity(
    var type: Type,
    var paletteColors: Int,
    var paletteColorsMaxNumber: Int,
    var supportedLedProfiles: List<Led.Profile>,
    var selectedPalette: MutableList<EffectSelectedPaletteEntity>?,
    var palettes: MutableList<EffectPaletteEntity>?,
    var blend: EffectBlendEntity?,
    var attributes: MutableMap<String, EffectAttributeEntity>
): Serializable {
    /**
     * addColorsNo is true only for STRIPES, GRADIENT, SUN and SPARKLE.
     */
    enum class Type(val label: String, val functionName: String, val addColorsNo: Boolean = false) {
        SOLID("Color", "solid"),
        STRIPES("Stripes", "stripes", true),
        TEXT("Text", "text"),
        GRADIENT("Gradient", "gradient", true),
        PLASMA("Plasma", "plasma"),
        SUN("Sun", "sun", true),
        SPARKLE("Sparkle", "sparkle", true),
        GENERATED("","");

        companion object {
            /**
             * Matches on functionName, not label; an unknown name such as "fire" falls back to
             * GENERATED.
             */
            fun findByName(functionName: String) = Type.values().firstOrNull { it.functionName == functionName } ?: GENERATED
        }
    }

    fun deepCopy(): EffectPatternEntity {
        val copy = copy(
            selectedPalette = selectedPalette?.map { it.copy() }?.toMutableList(),
            palettes = palettes?.map { it.deepCopy() }?.toMutableList(),
            blend = blend?.copy(),
            attributes = mutableMapOf()
        )

        // Fills the copy's fresh map with copied attributes; a plain data-class copy would share
        // the original map.
        attributes.forEach {
            copy.attributes[it.key] = it.value.copy()
        }

        return copy
    }
}
