/*
 * Builds one preview shader from a list of effect patterns: each pattern, deep-copied, becomes a
 * shader model through the shared ShaderRepository instance, and those models are combined with
 * the LED profile.
 */
package com.dorvonix.fxwizard.model.shader

import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.model.shader.obj.ShaderModel

object ShaderUtils {

    val COLORS_NO_ATTRIBUTE_NAME = "a_colors_no"
    val A_BLEND_ALPHA_ATTRIBUTE_NAME = "a_blend_alpha"

    fun getEffectShader(patterns: List<FxPattern>, ledProfile: FxLedProfile?): ShaderModel? {
        try {
            val shaderRepository = ShaderRepository.getInstance()
            // Patterns for which the repository returns no model are dropped.
            val shaderModels = patterns.mapNotNull {
                shaderRepository.makeShaderModel(it.type?.name ?: "", it.deepCopy(), ledProfile)
            }
            return shaderRepository.getShaderPreview(shaderModels, ledProfile)
        } catch (e: Exception) {}
        return null
    }
}
