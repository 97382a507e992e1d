/*
 * Renders an effect preview as a square OpenGL shader view. bind turns each attribute of the
 * model's shader config into a float or color uniform, then sets the fragment shader, and unbind
 * pauses the view. The setters act only when the renderer is a TWShaderRenderer, the type
 * onInitRenderer returns.
 */
package com.brilalia.com.presentation.ui.features.gallery

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPaletteValue
import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import com.dorvonix.fxwizard.renderview.ShaderView
import com.dorvonix.fxwizard.renderview.opengl.ShaderRenderer
import com.dorvonix.fxwizard.ui.widget.TWShaderRenderer
import com.dorvonix.fxwizard.utils.ColorsUtils
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.brilalia.com.presentation.model.EffectsGalleryModelOpenGl

class FrameOpenGlView : ShaderView {
    val strokePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = Color.parseColor("#000000")
    }

    constructor(context: Context?) : super(context, 1) {}
    constructor(context: Context?, attrs: AttributeSet) : super(
        context,
        attrs,
        1
    ) {
    }

    constructor(context: Context?, attrs: AttributeSet, renderMode: Int) : super(
        context,
        attrs,
        renderMode
    ) {
    }

    /**
     * Chooses the uniform by the value's runtime type; any other type, including Long or null,
     * sets nothing.
     */
    private fun setRenderGLSLParams(
        pattern: FxPattern?,
        name: String,
        value: Any?,
        ledProfile: FxLedProfile?
    ) {
        if (value is Int) {
            setGLFloatParam(name, value.toFloat())
        } else if (value is Float) {
            setGLFloatParam(name, value.toFloat())
        } else if (value is Double) {
            setGLFloatParam(name, value.toFloat())
        } else if (value is FxPaletteValue) {
            val paletteIndex = value.paletteIndex
            // A missing color index means the palette's first color.
            val paletteColorIndex = value.paletteColorIndex ?: 0
            val paletteCount = pattern?.palettes?.size
            // A missing or out-of-range palette index sets nothing, e.g. index 2 with two
            // palettes; so does an out-of-range color index below.
            if (paletteIndex != null && paletteCount != null && paletteIndex < paletteCount) {
                val colors =
                    pattern?.palettes?.get(paletteIndex)?.colors ?: emptyList()
                if (paletteColorIndex < colors.size) {
                    val color = colors[paletteColorIndex]
                    // The color becomes a hex string for the given LED profile, or the global one
                    // when none is given, and is then parsed by setGLColorParam.
                    setGLColorParam(
                        name,
                        ColorsUtils.getHexValueFromLedProfile(
                            color,
                            ledProfile ?: GlobalConfig.config.ledProfile
                        )
                    )
                }
            }
        } else if (value is String) {
            if (value.startsWith("#")) {
                setGLColorParam(name, value)
            }
        }
    }

    /**
     * Attributes are pushed before the shader is set; with no shader model nothing happens.
     */
    fun bind(model: EffectsGalleryModelOpenGl) {
        model.shaderModel?.let { shaderModel ->
            shaderModel.config?.attributes?.let { attributes ->
                for ((key, value1) in attributes) {
                    // The model's own LED profile wins over the one in its preview config.
                    setRenderGLSLParams(
                        shaderModel.config, key, value1.fullScaleValue,
                        model.ledProfile ?: model.glPreview?.config?.ledProfile
                    )
                }
            }
            super.setFragmentShader(shaderModel.renderScript, 1f)
        }
    }

    fun unbind() {
        super.onPause()
    }

    override fun onInitRenderer(context: Context?, renderMode: Int): ShaderRenderer {
        return TWShaderRenderer(context)
    }

    /**
     * Both specs are built from the width, so the view is always square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY)
        )
    }

    // Parses "#RRGGBB" or "#AARRGGBB"; alpha defaults to 255 when absent
    fun setGLColorParam(name: String?, rgbValue: String) {
        // For "#80FF4020" the length is 9, so alpha is 0x80 = 128 and red starts at index 3; a
        // seven-character string keeps start 1 and alpha 255.
        var colorStartIndex = 1
        val na: Float = if (rgbValue.length == 9) {
            colorStartIndex = 3
            rgbValue.substring(1, 3).toInt(16).toFloat()
        } else 255f
        // Each channel takes two characters and the next starts where it ended: ranges 3–5, 5–7
        // and 7–9 give red 255, green 64 and blue 32 in that example, or 1–3, 3–5 and 5–7 for
        // seven characters.
        val nr: Float = rgbValue.substring(colorStartIndex, ++colorStartIndex + 1).toInt(16).toFloat()
        val ng: Float =
            rgbValue.substring(++colorStartIndex, ++colorStartIndex + 1).toInt(16).toFloat()
        // Strings under seven characters throw from substring, and non-hex characters throw
        // NumberFormatException from toInt(16).
        val nb: Float =
            rgbValue.substring(++colorStartIndex, ++colorStartIndex + 1).toInt(16).toFloat()
        (renderer as? TWShaderRenderer)?.setGLColorParam(name, na, nr, nb, ng)
    }

    fun setGLFloatParam(name: String?, value: Float) {
        (renderer as? TWShaderRenderer)?.setGLFloatParam(name, value)
    }
}
