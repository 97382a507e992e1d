/*
 * Pairs a slider type with a float value; FxColor.deepCopy copies each one.
 */
package com.dorvonix.fxwizard.model.shader.obj

import com.google.gson.annotations.Expose
import java.io.Serializable

data class FxColorNormalizedValue(
    @Expose var type: SliderType,
    @Expose var value: Float
) : Serializable
