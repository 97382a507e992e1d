/*
 * Models a serializable lighting pattern and turns it into a device config. Gson writes the
 * fields, and deepCopy builds a copy that does not share its palettes, blend or attributes.
 * getConfig takes one LED profile and uses the pattern type to choose a PatternConfig subtype. It
 * finds the palette through the selected-palette entry for that profile and finds each attribute
 * by a substring of its key. It then copies Double attribute values into the config and packs up
 * to seven palette colours into 4-byte arrays.
 */
package com.dorvonix.fxwizard.model.shader.obj

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorvonix.fxwizard.model.buffer.AlternateColorsConfig
import com.dorvonix.fxwizard.model.buffer.PatternConfig
import com.dorvonix.fxwizard.model.buffer.PlasmaConfig
import com.dorvonix.fxwizard.model.buffer.SolidConfig
import com.dorvonix.fxwizard.model.buffer.SparkleConfig
import com.dorvonix.fxwizard.model.buffer.SunConfig
import java.io.Serializable

data class FxPattern(
    @Expose
    var type : FxPatternType?,
    @Expose
    @SerializedName("palette_colors")
    var paletteColors : Int,
    @Expose
    @SerializedName("palette_max_colors")
    var paletteColorsMaxNumber : Int,
    @Expose
    @SerializedName("supported_led_profiles")
    var supportedLedProfiles : List<FxLedProfile>,
    @Expose
    @SerializedName("selected_palette")
    var selectedPalette : MutableList<FxSelectedPalette>?,
    @Expose
    var palettes : MutableList<FxPalette>?,
    @Expose
    var blend : FxBlend?,
    @Expose
    var attributes : MutableMap<String, FxAttribute>,
) : Serializable {

    /**
     * Gives a copy whose lists, blend and attributes can be edited without touching this pattern;
     * type and supportedLedProfiles are passed as the same references.
     */
    fun deepCopy() : FxPattern {
        // A null list stays null in the copy rather than becoming empty.
        val newSelectedPalette = selectedPalette?.map { it.copy() }?.toMutableList()
        val newPalettes = palettes?.map { it.copy() }?.toMutableList()
        val newBlend = blend?.copy()
        // Starts empty because the constructor stores this exact map, which the loop below then
        // fills through newPattern.attributes.
        val newAttributes = mutableMapOf<String, FxAttribute>()

        val newPattern = FxPattern(
            this.type,
            this.paletteColors,
            this.paletteColorsMaxNumber,
            this.supportedLedProfiles,
            newSelectedPalette,
            newPalettes,
            newBlend,
            newAttributes
        )

        // Each attribute is put into the copy under the same key, using the copy returned by its
        // copy().
        this.attributes.forEach { newPattern.attributes[it.key] = it.value.copy()
            // An FxPaletteValue held inside an attribute is copied again, so the new attribute
            // gets its own FxPaletteValue and does not keep the source's.
            when (it.value.value) {
                is FxPaletteValue -> newPattern.attributes[it.key]?.value = (it.value.value as FxPaletteValue).copy()
                else              -> {}
            }
        }

        return newPattern
    }

    /**
     * Returns a new list, so changes to the map after the call do not show up in it.
     */
    fun getAttributesList() : List<FxAttribute>{
        return attributes.values.toList()
    }

    @ExperimentalUnsignedTypes
    fun getConfig(ledProfile: FxLedProfile) : PatternConfig {
         // A null type, and any type not listed here, falls through to else and produces an
         // AlternateColorsConfig.
         when(this.type) {
            FxPatternType.solid -> {
                // Takes the first selection entry whose ledProfile equals the argument; with no
                // match or no selections, index 0 is used.
                val selectedPalette = selectedPalette?.firstOrNull { it.ledProfile == ledProfile }
                // get throws when the index is outside palettes, and palettes being null leaves
                // palette null and the config at its defaults.
                val palette = palettes?.get(selectedPalette?.index ?: 0)

                val solid = SolidConfig()
                // Packs the first colour as x, y, z, w bytes, with 0 when w is null; for example
                // (255, 128, 0, null) becomes signed bytes -1, -128, 0, 0.
                palette?.colors?.getOrNull(0)?.let { solid.color_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }

                return solid
            }
            FxPatternType.plasma -> {
                // Keys match by substring and the first hit in map iteration order wins, so a key
                // such as "a_zoom2" would also match.
                val zoom = attributes.toList().firstOrNull { it.first.contains("a_zoom") }?.second
                val angle = attributes.toList().firstOrNull { it.first.contains("a_angle") }?.second
                val speed = attributes.toList().firstOrNull { it.first.contains("a_speed") }?.second

                val plasma = PlasmaConfig()
                // A value is applied only when fullScaleValue is a Double; any other type leaves
                // the config default in place.
                zoom?.fullScaleValue?.let { if (it is Double) plasma.zoom = it }
                angle?.fullScaleValue?.let { if (it is Double) plasma.angle = it }
                speed?.fullScaleValue?.let { if (it is Double) plasma.speed = it }

                return plasma
            }
            FxPatternType.sun -> {
                val selectedPalette = selectedPalette?.firstOrNull { it.ledProfile == ledProfile }
                val palette = palettes?.get(selectedPalette?.index ?: 0)

                // Same key-substring lookup as plasma, with the extra shift keys for each axis.
                val angle = attributes.toList().firstOrNull { it.first.contains("a_angle") }?.second
                val speed = attributes.toList().firstOrNull { it.first.contains("a_speed") }?.second
                val shiftX = attributes.toList().firstOrNull { it.first.contains("a_shift_x") }?.second
                val shiftY = attributes.toList().firstOrNull { it.first.contains("a_shift_y") }?.second
                val zoom = attributes.toList().firstOrNull { it.first.contains("a_zoom") }?.second

                val sun = SunConfig()
                angle?.fullScaleValue?.let { if (it is Double) sun.angle = it }
                speed?.fullScaleValue?.let { if (it is Double) sun.speed = it }
                shiftX?.fullScaleValue?.let { if (it is Double) sun.shiftX = it }
                shiftY?.fullScaleValue?.let { if (it is Double) sun.shiftY = it }
                zoom?.fullScaleValue?.let { if (it is Double) sun.zoom = it }
                // numberOfColors is the full palette size even when it is above seven, though only
                // seven colour slots are filled.
                palette?.colors?.let { sun.numberOfColors = it.size }
                // Slots past the end of the palette are skipped by getOrNull and keep whatever
                // SolidConfig-style default SunConfig sets.
                palette?.colors?.getOrNull(0)?.let { sun.color1_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(1)?.let { sun.color2_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(2)?.let { sun.color3_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(3)?.let { sun.color4_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(4)?.let { sun.color5_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(5)?.let { sun.color6_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(6)?.let { sun.color7_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }

                return sun
            }
            FxPatternType.sparkle -> {
                // Palette choice follows the same profile match with fallback to index 0 as the
                // other branches.
                val selectedPalette = selectedPalette?.firstOrNull { it.ledProfile == ledProfile }
                val palette = palettes?.get(selectedPalette?.index ?: 0)

                // Only fade and intensity are read here; zoom, angle and speed attributes have no
                // effect on a sparkle.
                val fade = attributes.toList().firstOrNull { it.first.contains("a_fade") }?.second
                val intensity = attributes.toList().firstOrNull { it.first.contains("a_intensity") }?.second

                val sparkle = SparkleConfig()
                fade?.fullScaleValue?.let { if (it is Double) sparkle.fade = it }
                intensity?.fullScaleValue?.let { if (it is Double) sparkle.intensity = it }
                // Counts every colour in the chosen palette; a null palette or null colour list
                // leaves the default count.
                palette?.colors?.let { sparkle.numberOfColors = it.size }
                palette?.colors?.getOrNull(0)?.let { sparkle.color1_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(1)?.let { sparkle.color2_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(2)?.let { sparkle.color3_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(3)?.let { sparkle.color4_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(4)?.let { sparkle.color5_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(5)?.let { sparkle.color6_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(6)?.let { sparkle.color7_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }

                return sparkle
            }
            else -> {
                // Fallback branch, also reached when type is null, reuses the same palette
                // selection.
                val selectedPalette = selectedPalette?.firstOrNull { it.ledProfile == ledProfile }
                val palette = palettes?.get(selectedPalette?.index ?: 0)

                val zoom = attributes.toList().firstOrNull { it.first.contains("a_zoom") }?.second
                val angle = attributes.toList().firstOrNull { it.first.contains("a_angle") }?.second
                val speed = attributes.toList().firstOrNull { it.first.contains("a_speed") }?.second
                // "a_shift" also matches keys like "a_shift_x" or "a_shift_y", whichever comes
                // first in the map.
                val shift = attributes.toList().firstOrNull { it.first.contains("a_shift") }?.second

                // Starts from fixed constructor values, and each one stays unless a matching
                // Double attribute replaces it.
                val alternateColors = AlternateColorsConfig(1.0, 1, 0.0, 0.25, 1.0)
                zoom?.fullScaleValue?.let { if (it is Double) alternateColors.zoom = it }
                angle?.fullScaleValue?.let { if (it is Double) alternateColors.angle = it }
                speed?.fullScaleValue?.let { if (it is Double) alternateColors.speed = it }
                shift?.fullScaleValue?.let { if (it is Double) alternateColors.shift = it }
                // Unlike the fixed starting values, the colour count comes only from the palette
                // when one is found.
                palette?.colors?.let { alternateColors.numberOfColors = it.size }
                // Colour slots are filled in palette order, first colour into slot one, up to
                // seven.
                palette?.colors?.getOrNull(0)?.let { alternateColors.color1_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(1)?.let { alternateColors.color2_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(2)?.let { alternateColors.color3_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(3)?.let { alternateColors.color4_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(4)?.let { alternateColors.color5_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(5)?.let { alternateColors.color6_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }
                palette?.colors?.getOrNull(6)?.let { alternateColors.color7_GBYM_sE = byteArrayOf(it.x.toUByte().toByte(), it.y.toUByte().toByte(), it.z.toUByte().toByte(), (it.w?.toUByte()?.toByte() ?: 0)) }

                // The result always has the AlternateColorsConfig type, whatever value type held.
                return alternateColors
            }
        }
    }
}
