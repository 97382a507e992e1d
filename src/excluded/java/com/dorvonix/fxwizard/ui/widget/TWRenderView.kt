/*
 * Sets up a ShaderView that renders through a TWShaderRenderer, using renderer version 1 unless
 * another is given. Hex color strings are turned into 0 to 255 float channels and passed with
 * float parameters to that renderer. Quality changes are made while the view is paused, and
 * touches are handled only when the view is clickable.
 */
package com.dorvonix.fxwizard.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.dorvonix.fxwizard.renderview.ShaderView
import com.dorvonix.fxwizard.renderview.opengl.ShaderRenderer

open class TWRenderView : ShaderView {

  interface TWRenderObserver : ShaderRenderer.OnRendererListener

  constructor(context: Context?) : super(context, 1)
  constructor(context: Context?, attrs: AttributeSet) : super(context, attrs, 1)
  constructor(context: Context?, attrs: AttributeSet, rendererVersion: Int) : super(context, attrs, rendererVersion)
  constructor(context: Context?, rendererVersion: Int) : super(context, rendererVersion)

  /**
   * Returns a TWShaderRenderer built from the context, whatever version is passed.
   */
  override fun onInitRenderer(context: Context?, rendererVersion: Int): ShaderRenderer {
    return TWShaderRenderer(context)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?) = isClickable && super.onTouchEvent(event)

  /**
   * "#FF8000" has length 7, so alpha stays 255 and red, green and blue are 255, 128, 0;
   * "#80FF8000" has length 9, so alpha is 128 and reading starts at index 3.
   */
  fun setGLColorParam(name: String?, rgbValue: String) {
    var aVal: Float = 255F;
    var index: Int = 1;
    // "#AARRGGBB" carries an alpha byte, otherwise alpha is fully opaque
    if (rgbValue.length == 9){
      aVal = Integer.parseInt(rgbValue.substring(1, 3), 16).toFloat()
      index = 3;
    }
    val rVal: Float = Integer.parseInt(rgbValue.substring(index, index + 2), 16).toFloat()
    val gVal: Float = Integer.parseInt(rgbValue.substring(index + 2, index + 4), 16).toFloat()
    val bVal: Float = Integer.parseInt(rgbValue.substring(index + 4, index + 6), 16).toFloat()
    (renderer as? TWShaderRenderer)?.setGLColorParam(name, aVal, rVal, bVal, gVal)
  }

  /**
   * Does nothing unless the renderer is a TWShaderRenderer.
   */
  fun setGLFloatParam(name: String?, value: Float){
    (renderer as? TWShaderRenderer)?.setGLFloatParam(name, value)
  }

  /**
   * The renderer is paused before the quality changes and resumed afterward.
   */
  fun setQuality(value: Float) {
    onPause()
    this.renderer.setQuality(value)
    onResume()
  }

  fun setRenderObserver(renderObserver: TWRenderObserver) {
    renderer.setOnRendererListener(renderObserver)
  }

}
