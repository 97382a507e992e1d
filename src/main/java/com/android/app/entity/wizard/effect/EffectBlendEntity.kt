package com.android.app.entity.wizard.effect

import java.io.Serializable

/**
 * Blend effect for the OpenGL shader.
 *
 * @property type blend mode
 * @property value blend amount
 */
data class EffectBlendEntity(var type: Type?,
                             var value: Double?) : Serializable {

    /**
     * Blend modes with their labels and OpenGL shader function names.
     */
    enum class Type(val label: String,
                    val openGLFunctionName: String) {
        /**
         * The second argument is the shader function name each mode selects; the first is only the
         * display label.
         */
        NORMAL("Normal", "normal"),
        SCREEN("Screen", "screen"),
        DIFFERENCE("Difference", "difference"),
        COLOUR_BURN("Color Burn", "color_burn"),
        MULTIPLY("Multiply", "multiply"),
        CHMAX("chMax", "chmax")
    }

}
