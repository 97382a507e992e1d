/*
 * Pushes a pattern's attribute values into a TWRenderView as shader parameters and then installs
 * the fragment shader. Each fullScaleValue is handled by its runtime type. Numbers become float
 * parameters, palette references are resolved through the pattern's palettes and an LED profile
 * into color strings, and strings beginning with "#" are passed on as colors.
 */
package com.dorvonix.fxwizard.utils

import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPaletteValue
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.ui.widget.TWRenderView

object RenderingUtils {
    // Utility method to set the correct uniform name type from attribute
    private fun setRenderGLSLParams(
        pattern: FxPattern?,
        name: String,
        value: Any?,
        renderView: TWRenderView,
        ledProfile: FxLedProfile?
    ) {
        // A value of any other type sets nothing for that name.
        if (value is Int) {
            renderView.setGLFloatParam(name, value.toFloat())
        } else if (value is Float) {
            renderView.setGLFloatParam(name, value)
        } else if (value is Double) {
            renderView.setGLFloatParam(name, value.toFloat())
        } else if (value is FxPaletteValue) {
            val paletteIndex = value.paletteIndex
            // A missing color index means the first color. A null palette index, a pattern without
            // palettes, or a palette or color index at or past its list size skips the parameter.
            val paletteColorIndex = value.paletteColorIndex ?: 0
            val paletteSize = pattern?.palettes?.size
            if (paletteIndex != null && paletteSize != null && paletteIndex < paletteSize) {
                val paletteColors = pattern?.palettes?.get(paletteIndex)?.colors ?: emptyList()
                if (paletteColorIndex < paletteColors.size) {
                    // An explicit ledProfile takes precedence. Without one, the global
                    // configuration's profile drives the color conversion.
                    var colorValue = paletteColors[paletteColorIndex]
                    renderView.setGLColorParam(
                            name,
                            ColorsUtils.getHexValueFromLedProfile(colorValue, ledProfile ?: GlobalConfig.config.ledProfile)
                    )
                }
            }

        } else if (value is String) {
            if (value.startsWith("#")) {
                renderView.setGLColorParam(name, value)
            }
        }
    }

    fun setRenderGLSLFragmentShader(code: String, quality: Float, pattern: FxPattern?, renderView: TWRenderView, ledProfile: FxLedProfile? = null) {
        pattern?.attributes?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    val name = it.key
                    val value = it.value.fullScaleValue
                    setRenderGLSLParams(pattern, name, value, renderView, ledProfile)
                }
            }
        }
        // This call comes after every attribute has been sent to renderView.
        renderView.setFragmentShader(code, quality)
    }
}
