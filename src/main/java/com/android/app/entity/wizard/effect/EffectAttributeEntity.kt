/*
 * EffectAttributeEntity describes one adjustable effect parameter: its value type, key, allowed
 * range, gesture step factor, icon, bound gesture and the current value. Its companion builds
 * ready-made zoom, rotation and resize attributes keyed by the ExtraType keywords, and a uniform
 * declaration string for the blend alpha. fullScaleValue turns the stored value into the number
 * the effect consumes.
 */
package com.android.app.entity.wizard.effect

import java.io.Serializable
import kotlin.math.PI

data class EffectAttributeEntity(var type : Type,
                                 var key : String? = null,
                                 var min : Double? = null,
                                 var max : Double? = null,
                                 var factor : Double? = null,
                                 var iconType : String? = null,
                                 var gesture : GestureType? = null,
                                 var floatValue : Double? = null,
                                 var intValue : Int? = null,
                                 var textValue : String? = null,
                                 var paletteIndex : Int? = null,
                                 var paletteColorIndex : Int? = null) : Serializable {

    enum class GestureType {
        NONE,
        PINCH,
        ROTATE
    }

    enum class Type(val keyword: String) {
        FLOAT("float"),
        INT("int"),
        TEXT("text"),
        PALETTE("palette"),
        COLOR("color")
    }

    enum class ExtraType(val keyword: String) {
        UNIFORM("uniform"),
        COLORS_NO("a_colors_no"),
        A_BLEND_ALPHA("a_blend_alpha"),
        ZOOM("zoom"),
        ROTATION("rotation"),
        RESIZE("resize")
    }

    companion object {
        const val FULL_SCALE = 16384.0

        const val SCENE_MIN_ZOOM = 1.0
        const val SCENE_MAX_ZOOM = 4.0

        /**
         * Joins the keywords into "uniform float a_blend_alpha;".
         */
        fun uniformABlendAlpha() =
            "${ExtraType.UNIFORM.keyword} ${Type.FLOAT.keyword} ${ExtraType.A_BLEND_ALPHA.keyword};"

        fun sceneZoom(): EffectAttributeEntity = EffectAttributeEntity(type = Type.FLOAT,
            key = ExtraType.ZOOM.keyword,
            min = SCENE_MIN_ZOOM,
            max = SCENE_MAX_ZOOM,
            factor = 0.005,
            iconType = "zoom",
            gesture = GestureType.PINCH,
            floatValue = SCENE_MIN_ZOOM)

        /**
         * The range of plus or minus 2π allows two full turns either way. The value starts at
         * startValue, which is not clamped to min or max.
         */
        fun sceneRotation(startValue: Double = 0.0): EffectAttributeEntity = EffectAttributeEntity(type = Type.FLOAT,
            key = ExtraType.ROTATION.keyword,
            min = -PI * 2.0,
            max = PI * 2.0,
            factor = 0.001,
            iconType = "rotation",
            gesture = GestureType.ROTATE,
            floatValue = startValue)

        fun sceneResize(startValue: Double = 0.0): EffectAttributeEntity = EffectAttributeEntity(type = Type.FLOAT,
            key = ExtraType.RESIZE.keyword,
            min = 0.1,
            max = 1.0,
            factor = 0.001,
            iconType = "resize",
            gesture = GestureType.PINCH,
            floatValue = startValue)
    }

    /**
     * Never null: a missing textValue reads as an empty string.
     */
    val text: String
        get() =
            textValue ?: ""

    val fullScaleValue: Double
        get() {
            return when {
                // A null key counts as an empty string, so it is never excluded. Other float
                // values are scaled against max, which must be set here. For example, floatValue
                // 0.5 with max 1.0 gives 0.5 * 16384 / 1.0 = 8192.
                this.floatValue != null && !(this.key ?: "").contains(ExtraType.A_BLEND_ALPHA.keyword)
                        && !(this.key ?: "").contains(ExtraType.COLORS_NO.keyword) -> {

                    ((this.floatValue ?: 1.0) * FULL_SCALE) / this.max!!
                }
                else -> {

                    // This branch is reached when floatValue is null or the key names blend alpha
                    // or colour count. Such floats pass through unscaled, so key "a_blend_alpha"
                    // with 0.3 yields 0.3.
                    when (type) {

                        Type.INT -> {

                            (intValue ?: 0).toDouble()
                        }

                        Type.FLOAT -> floatValue ?: 0.0

                        else -> 0.0
                    }
                }
            }
        }
}
