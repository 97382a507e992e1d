/*
 * Holds one custom effect pattern as read from or written to JSON through Moshi, with each
 * property tied to the snake_case key in its @Json name. Every constructor property is nullable
 * and defaults to null, so a key absent from the JSON leaves that property null. Palette choices
 * are kept per LED profile in selectedPalette. attributesAsMap sits outside the JSON mapping.
 */
package com.android.app.datasource.file.local.customeffect

import com.android.app.entity.Led
import com.squareup.moshi.Json
import kotlin.jvm.Transient

data class EffectPatternLocal(
    @Json(name = "type")
    var type: Type? = null,

    @Json(name = "palette_colors")
    var paletteColors: Int? = null,

    @Json(name = "palette_max_colors")
    var paletteColorsMaxNumber: Int? = null,

    @Json(name = "selected_palette")
    var selectedPalette: List<EffectSelectedPaletteLocal>? = null,

    @Json(name = "selected_palette_index")
    var selectedPaletteIndex: Int? = null,

    @Json(name = "blend")
    var blend: EffectBlendLocal? = null,

    @Json(name = "attributes")
    var attributes: List<EffectAttributeLocal>? = null,

    @Json(name = "supported_led_profiles")
    var supportedLedProfiles: List<Led.Profile>? = null,

    @Json(name = "palettes")
    var palettes: List<EffectPaletteLocal>? = null
) {

    /**
     * Marked transient, so Moshi neither reads nor writes it. It stays null until code assigns it.
     */
    @Transient
    var attributesAsMap: Map<String, EffectAttributeLocal>? = null

    enum class Type(val ignored: Boolean = false) {
        @Json(name = "solid")
        SOLID,

        @Json(name = "stripes")
        STRIPES,

        @Json(name = "gradient")
        GRADIENT,

        @Json(name = "plasma")
        PLASMA,

        @Json(name = "sun")
        SUN,

        @Json(name = "sparkle")
        SPARKLE,

        @Json(name = "text")
        TEXT(ignored = true)
    }
}
