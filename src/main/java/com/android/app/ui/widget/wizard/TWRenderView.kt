/*
 * Shader view that uses a TWShaderRenderer and clips itself to a rounded outline. It offers
 * setters that forward colour, float, quality and observer settings to that renderer, and each
 * setter does nothing when the renderer is of another type or null. Touch reaches the renderer
 * only while the view is clickable. Colour strings are parsed here into channel values from 0 to
 * 255 before being handed on.
 */
package com.android.app.ui.widget.wizard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.android.app.ui.widget.wizard.opengl.ShaderRenderer
import com.android.app.ui.widget.wizard.utils.clipRoundedOutline

open class TWRenderView : ShaderView {
    constructor(context: Context) : super(context, RENDERMODE_CONTINUOUSLY)


    constructor(
        context: Context
        , attrs: AttributeSet
    ) : super(context, attrs, RENDERMODE_CONTINUOUSLY)

    constructor(
        context: Context
        , attrs: AttributeSet
        , renderMode: Int
    ) : super(context, attrs, renderMode)

    constructor(context: Context, renderMode: Int) : super(context, renderMode)

    public override fun onInitRenderer(
        context: Context?,
        renderMode: Int
    ): ShaderRenderer {
        // Called from the ShaderView constructor, before this class's own initialisers run.
        clipRoundedOutline(context)
        return TWShaderRenderer(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When the view is not clickable it returns false, so the touch is not consumed and goes
        // to the parent. Otherwise the renderer gets the event.
        return if (!isClickable) false else super.onTouchEvent(event)
    }

    fun setGLColorParam(
        name: String?,
        rgbValue: String
    ) {
        // Alpha defaults to 255 for the six-digit form, and base 1 skips the leading '#'. Example:
        // "#80FF0000" gives alpha 128, r 255, g 0, b 0, while "#00FF00" gives alpha 255, r 0, g
        // 255, b 0.
        var alpha = 255.0f
        var base = 1
        // "#AARRGGBB" carries an alpha component before the colour channels
        if (rgbValue.length == 9) {
            alpha = rgbValue.substring(base, base + 2).toInt(16).toFloat()
            base += 2
        }
        // Channels stay in the 0–255 range and are not normalised. Any length other than 9 is read
        // as the six-digit form.
        val r = rgbValue.substring(base, base + 2).toInt(16).toFloat()
        base += 2
        val g = rgbValue.substring(base, base + 2).toInt(16).toFloat()
        base += 2
        val b = rgbValue.substring(base, base + 2).toInt(16).toFloat()
        (renderer as? TWShaderRenderer)?.setGLColorParam(name, alpha, r, b, g)
    }

    fun setGLFloatParam(name: String?, value: Float) {
        (renderer as? TWShaderRenderer)?.setGLFloatParam(name, value)
    }

    fun setQuality(quality: Float) {
        // Rendering is paused while the quality changes and resumed afterwards only if it was
        // not already paused, as isPaused reported beforehand.
        val wasPaused = isPaused
        onPause()
        renderer?.setQuality(quality)
        if (!wasPaused) onResume()
    }

    fun setRenderObserver(renderObserver: TWRenderObserver) {
        // If the renderer is null, the observer is dropped without being attached.
        renderer?.setOnRendererListener(renderObserver)
    }

    /**
     * Adds no members, so any OnRendererListener implementation declared as this type can be
     * passed to setRenderObserver.
     */
    interface TWRenderObserver : ShaderRenderer.OnRendererListener
}
