/*
 * Models effect attributes read from local JSON with Moshi, as a sealed hierarchy with one data
 * class per kind of attribute. Each subclass passes a fixed Type to the parent, so an attribute's
 * type always follows from its class and cannot be set by the caller. Every field is nullable and
 * defaults to null, so a missing key decodes as null rather than failing.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class EffectAttributeLocal(@Json(name = "type") val type: Type) {
    @JsonClass(generateAdapter = true)
    data class TextType(
        @Json(name = "key")
        var key: String? = null,
        @Json(name = "icon_type")
        var iconType: String? = null,
        @Json(name = "value")
        var value: String? = null
    ) : EffectAttributeLocal(type = Type.TEXT)

    @JsonClass(generateAdapter = true)
    data class ColorType(
        @Json(name = "key")
        var key: String? = null,
        @Json(name = "icon_type")
        var iconType: String? = null,
        @Json(name = "value")
        var value: String? = null
    ) : EffectAttributeLocal(type = Type.COLOR)

    /**
     * Only value is an Int; min, max and factor stay Double, so a fractional number in the value
     * field fails to decode while those bounds may be fractional.
     */
    @JsonClass(generateAdapter = true)
    data class IntType(
        @Json(name = "key")
        var key: String? = null,
        @Json(name = "min")
        var min: Double? = null,
        @Json(name = "max")
        var max: Double? = null,
        @Json(name = "icon_type")
        var iconType: String? = null,
        @Json(name = "gesture")
        var gesture: GestureType? = null,
        @Json(name = "value")
        var value: Int? = null,
        @Json(name = "factor")
        var factor: Double? = null
    ) : EffectAttributeLocal(type = Type.INT)

    /**
     * Same keys as IntType, but value is a Double, so it can hold fractional numbers like 0.5.
     */
    @JsonClass(generateAdapter = true)
    data class FloatType(
        @Json(name = "key")
        var key: String? = null,
        @Json(name = "min")
        var min: Double? = null,
        @Json(name = "max")
        var max: Double? = null,
        @Json(name = "icon_type")
        var iconType: String? = null,
        @Json(name = "gesture")
        var gesture: GestureType? = null,
        @Json(name = "value")
        var value: Double? = null,
        @Json(name = "factor")
        var factor: Double? = null
    ) : EffectAttributeLocal(type = Type.FLOAT)

    /**
     * The value here is a nested object rather than a scalar.
     */
    @JsonClass(generateAdapter = true)
    data class PaletteType(
        @Json(name = "key")
        var key: String? = null,
        @Json(name = "value")
        var value: EffectPaletteValueLocal? = null
    ) : EffectAttributeLocal(type = Type.PALETTE)

    enum class Type {
        // The JSON names are lowercase; a type string outside these five fails to decode instead
        // of giving null.
        @Json(name = "float")
        FLOAT,

        @Json(name = "int")
        INT,

        @Json(name = "palette")
        PALETTE,

        @Json(name = "text")
        TEXT,

        @Json(name = "color")
        COLOR
    }

    /**
     * A gesture string outside these three names fails to decode; the field is null only when the
     * key is absent or null.
     */
    enum class GestureType {
        @Json(name = "none")
        NONE,

        @Json(name = "pinch")
        PINCH,

        @Json(name = "rotate")
        ROTATE
    }
}
