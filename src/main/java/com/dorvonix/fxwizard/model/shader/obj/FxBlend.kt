/*
 * Pairs a nullable blend mode with a nullable numeric value, both Gson-exposed.
 */
package com.dorvonix.fxwizard.model.shader.obj

import com.google.gson.annotations.Expose
import java.io.Serializable

data class FxBlend(
    @Expose var type: FxBlendType?,
    @Expose var value: Double?
) : Serializable
