/*
 * Holds one serializable shader attribute whose fields Gson exposes, and rescales its value so
 * that max maps to 16384.
 */
package com.dorvonix.fxwizard.model.shader.obj

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorvonix.fxwizard.model.shader.ShaderUtils
import java.io.Serializable

data class FxAttribute (
    @Expose var type: String?,
    @Expose var key: String?,
    @Expose var value: Any?,
    @Expose var min: Double?,
    @Expose var max: Double?,
    @Expose var factor: Double?,
    @Expose @SerializedName("icon_type") var iconType: String? = null,
    @Expose var gesture: FxAttributeGestureType? = null
) : Serializable
{
    fun getFullScaleValue(): Any? {
        val value = this.value
        // Non-Double or null values, a null or zero max, and keys containing the blend alpha or
        // colors-no names all return the value unchanged.
        return if (value == null ||
            this.max == null ||
            this.max == 0.0 ||
            value !is Double ||
            key?.contains(ShaderUtils.A_BLEND_ALPHA_ATTRIBUTE_NAME) == true ||
            key?.contains(ShaderUtils.COLORS_NO_ATTRIBUTE_NAME) == true) {
            value
        } else {
            // Example: value 0.5 with max 1.0 gives 8192.0; min and factor play no part.
            value*16384 / this.max!!
        }
    }
}
